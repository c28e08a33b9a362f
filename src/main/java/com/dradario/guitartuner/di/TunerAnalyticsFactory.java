/*
 * Turns an Analyst into AutoModeEvents through AudioModule2, resolving the Analyst provider on
 * every get(); the module builds a new AutoModeEvents on each call, and this is the type
 * TunerViewModelFactory takes as its analytics input.
 */
package com.dradario.guitartuner.di;

import javax.inject.Provider;

import app.analytics.Analyst;
import app.analytics.AutoModeEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TunerAnalyticsFactory implements Factory<AutoModeEvents> {
  private final AudioModule2 module;

  private final Provider<Analyst> analystProvider;

  public TunerAnalyticsFactory(AudioModule2 module, Provider<Analyst> analystProvider) {
    this.module = module;
    this.analystProvider = analystProvider;
  }

  @Override
  public AutoModeEvents get() {
    return provideTunerAnalytics(module, analystProvider.get());
  }

  public static TunerAnalyticsFactory create(
      AudioModule2 module, Provider<Analyst> analystProvider) {
    return new TunerAnalyticsFactory(module, analystProvider);
  }

  /**
   * A null module result raises NullPointerException with the fixed message.
   */
  public static AutoModeEvents provideTunerAnalytics(AudioModule2 module, Analyst analyst) {
    return Preconditions.checkNotNull(
        module.provideTunerAnalytics(analyst),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
