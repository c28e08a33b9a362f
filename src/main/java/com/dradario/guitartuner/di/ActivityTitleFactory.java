/*
 * Turns the current FragmentActivity into a String through a third AdvtModule lookup, distinct
 * from those in ActivityKeyFactory and ActivityTagFactory; the activity is resolved again on every
 * get() call and nothing is cached.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityTitleFactory implements Factory<String> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activityProvider;

  public ActivityTitleFactory(AdvtModule module, Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideActivityTitle(module, activityProvider.get());
  }

  public static ActivityTitleFactory create(
      AdvtModule module, Provider<FragmentActivity> activityProvider) {
    return new ActivityTitleFactory(module, activityProvider);
  }

  /**
   * Static form for callers already holding the activity; a null module result raises
   * NullPointerException with the fixed message.
   */
  public static String provideActivityTitle(AdvtModule module, FragmentActivity activity) {
    return Preconditions.checkNotNull(
        module.provideMopubInterstitialId(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
