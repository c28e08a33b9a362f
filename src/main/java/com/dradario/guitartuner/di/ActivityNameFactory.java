/*
 * Supplies a String by passing the FragmentActivity taken from its Provider to
 * AdvtModule.provideMopubLeaderboardId. The activity is resolved on every get(), and no value is
 * kept here, so each call reaches the module again.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityNameFactory implements Factory<String> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activity;

  public ActivityNameFactory(AdvtModule module, Provider<FragmentActivity> activity) {
    this.module = module;
    this.activity = activity;
  }

  @Override
  public String get() {
    return provideActivityName(module, activity.get());
  }

  public static ActivityNameFactory create(AdvtModule module,
      Provider<FragmentActivity> activity) {
    return new ActivityNameFactory(module, activity);
  }

  /**
   * If the module method returns null, checkNotNull throws a NullPointerException carrying the
   * message below instead of returning.
   */
  public static String provideActivityName(AdvtModule instance, FragmentActivity activity) {
    return Preconditions.checkNotNull(instance.provideMopubLeaderboardId(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
