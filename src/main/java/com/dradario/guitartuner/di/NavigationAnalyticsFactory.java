/*
 * Wraps an Analyst into TuningScreenEvents through NavigationModule2, resolving the Analyst
 * provider on each get() call; the module constructs a new TuningScreenEvents every time, so this
 * factory returns a fresh instance for each request.
 */
package com.dradario.guitartuner.di;

import javax.inject.Provider;

import app.analytics.Analyst;
import app.analytics.TuningScreenEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationAnalyticsFactory implements Factory<TuningScreenEvents> {
  private final NavigationModule2 module;

  private final Provider<Analyst> analystProvider;

  public NavigationAnalyticsFactory(
      NavigationModule2 module, Provider<Analyst> analystProvider) {
    this.module = module;
    this.analystProvider = analystProvider;
  }

  @Override
  public TuningScreenEvents get() {
    return provideNavigationAnalytics(module, analystProvider.get());
  }

  public static NavigationAnalyticsFactory create(
      NavigationModule2 module, Provider<Analyst> analystProvider) {
    return new NavigationAnalyticsFactory(module, analystProvider);
  }

  /**
   * Direct path for an Analyst already in hand; a null module result raises NullPointerException
   * with the fixed message.
   */
  public static TuningScreenEvents provideNavigationAnalytics(
      NavigationModule2 module, Analyst analyst) {
    return Preconditions.checkNotNull(
        module.provideNavigationAnalytics(analyst),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
