/*
 * Turns the current FragmentActivity into a String by passing it to one of AdvtModule's
 * single-activity lookups, fetching the activity from its provider again on every get() call and
 * keeping nothing between calls.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityKeyFactory implements Factory<String> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activityProvider;

  public ActivityKeyFactory(AdvtModule module, Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideActivityKey(module, activityProvider.get());
  }

  public static ActivityKeyFactory create(
      AdvtModule module, Provider<FragmentActivity> activityProvider) {
    return new ActivityKeyFactory(module, activityProvider);
  }

  /**
   * Throws NullPointerException with the fixed message instead of returning null, so every
   * injection site receiving this String gets a non-null value.
   */
  public static String provideActivityKey(AdvtModule module, FragmentActivity activity) {
    return Preconditions.checkNotNull(
        module.providePangleAppId(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
