/*
 * Produces GuitarsScreenEvents by passing the Analyst from analyticsSource to
 * GuitarModule.provideGuitarAnalytics. That method constructs a new GuitarsScreenEvents on each
 * call, and this factory stores no result. Repeated get() calls therefore return distinct wrappers
 * around whatever Analyst the provider gives.
 */
package com.dradario.guitartuner.di;

import app.analytics.Analyst;
import app.analytics.GuitarsScreenEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuitarAnalyticsFactory implements Factory<GuitarsScreenEvents> {
  private final GuitarModule guitarModule;

  private final Provider<Analyst> analyticsSource;

  public GuitarAnalyticsFactory(GuitarModule guitarModule, Provider<Analyst> analyticsSource) {
    this.guitarModule = guitarModule;
    this.analyticsSource = analyticsSource;
  }

  @Override
  public GuitarsScreenEvents get() {
    return provideGuitarAnalyticsInstance(guitarModule, analyticsSource.get());
  }

  public static GuitarAnalyticsFactory create(GuitarModule guitarModule,
      Provider<Analyst> analyticsSource) {
    return new GuitarAnalyticsFactory(guitarModule, analyticsSource);
  }

  /**
   * The module returns a constructor result, so checkNotNull passes whenever the module call
   * completes.
   */
  public static GuitarsScreenEvents provideGuitarAnalyticsInstance(GuitarModule instance,
      Analyst analyticsSource) {
    return Preconditions.checkNotNull(instance.provideGuitarAnalytics(analyticsSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
