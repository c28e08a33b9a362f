/*
 * Turns the current FragmentActivity into a String through an AdvtModule lookup that differs from
 * the ones ActivityKeyFactory and ActivityTitleFactory use, resolving the activity again on each
 * get() call and caching nothing.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityTagFactory implements Factory<String> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activityProvider;

  public ActivityTagFactory(AdvtModule module, Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideActivityTag(module, activityProvider.get());
  }

  public static ActivityTagFactory create(
      AdvtModule module, Provider<FragmentActivity> activityProvider) {
    return new ActivityTagFactory(module, activityProvider);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the fixed message, so the bound
   * String is never null.
   */
  public static String provideActivityTag(AdvtModule module, FragmentActivity activity) {
    return Preconditions.checkNotNull(
        module.provideMopubBannerId(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
