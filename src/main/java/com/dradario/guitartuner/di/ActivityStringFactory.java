/*
 * Supplies a String by passing the FragmentActivity from its Provider to
 * AdvtModule.provideFyberAppId. Every get() fetches the activity and calls the module again, and
 * no value is kept between calls.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityStringFactory implements Factory<String> {
  private final AdvtModule module;

  private final Provider<FragmentActivity> activity;

  public ActivityStringFactory(AdvtModule module, Provider<FragmentActivity> activity) {
    this.module = module;
    this.activity = activity;
  }

  @Override
  public String get() {
    return provideActivityString(module, activity.get());
  }

  public static ActivityStringFactory create(AdvtModule module, Provider<FragmentActivity> activity) {
    return new ActivityStringFactory(module, activity);
  }

  /**
   * Being static, this lets code that already holds the module and an activity get the value
   * without building a factory. A null result becomes a NullPointerException carrying the message.
   */
  public static String provideActivityString(AdvtModule instance, FragmentActivity activity) {
    return Preconditions.checkNotNull(instance.provideFyberAppId(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
