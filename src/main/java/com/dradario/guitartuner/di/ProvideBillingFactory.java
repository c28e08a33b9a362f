/*
 * Supplies a CommonEventLogger by passing the Analyst from its provider to
 * ServicesModule.provideCommonEventLogger. get() pulls the Analyst on every call. The static
 * method holds the module call and the null check, so it works without a factory instance.
 */
package com.dradario.guitartuner.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.analytics.Analyst;
import app.analytics.tracking.events.CommonEventLogger;

public final class ProvideBillingFactory implements Factory<CommonEventLogger> {
  private final ServicesModule module;
  private final Provider<Analyst> p1;

  public ProvideBillingFactory(ServicesModule servicesModule, Provider<Analyst> provider) {
    this.module = servicesModule;
    this.p1 = provider;
  }

  public static ProvideBillingFactory create(ServicesModule servicesModule, Provider<Analyst> provider) {
    return new ProvideBillingFactory(servicesModule, provider);
  }

  public static CommonEventLogger provideBilling(ServicesModule servicesModule, Analyst analyst) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // a null is never injected.
    return Preconditions.checkNotNull(servicesModule.provideCommonEventLogger(analyst), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override 
  public CommonEventLogger get() {
    return provideBilling(this.module, this.p1.get());
  }
}
