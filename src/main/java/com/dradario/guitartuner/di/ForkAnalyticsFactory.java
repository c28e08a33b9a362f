/*
 * Produces ForkScreenEvents by passing the Analyst from analyticsSource to
 * ForkModule.provideForkAnalytics, which wraps it in a new ForkScreenEvents. The module builds a
 * new object each time and nothing is kept here, so every get() yields a distinct instance unless
 * scoping is added around this factory.
 */
package com.dradario.guitartuner.di;

import app.analytics.Analyst;
import app.analytics.ForkScreenEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForkAnalyticsFactory implements Factory<ForkScreenEvents> {
  private final ForkModule forkModule;

  private final Provider<Analyst> analyticsSource;

  public ForkAnalyticsFactory(ForkModule forkModule, Provider<Analyst> analyticsSource) {
    this.forkModule = forkModule;
    this.analyticsSource = analyticsSource;
  }

  @Override
  public ForkScreenEvents get() {
    return provideForkAnalyticsInstance(forkModule, analyticsSource.get());
  }

  public static ForkAnalyticsFactory create(ForkModule forkModule,
      Provider<Analyst> analyticsSource) {
    return new ForkAnalyticsFactory(forkModule, analyticsSource);
  }

  /**
   * With ForkModule the null check cannot fail, because provideForkAnalytics returns a newly
   * constructed object and a constructor never yields null.
   */
  public static ForkScreenEvents provideForkAnalyticsInstance(ForkModule instance,
      Analyst analyticsSource) {
    return Preconditions.checkNotNull(instance.provideForkAnalytics(analyticsSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
