/*
 * Supplies a PurchaseListener by handing the PurchaseAnalyst from its provider to
 * ServicesModule.providePurchaseAnalyst. get() resolves the analyst on every call. The static
 * method can be called directly with an analyst already in hand.
 */
package com.dradario.guitartuner.di;

import com.dradario.inapplibrary.x.PurchaseListener;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.core.analytics.purchase.PurchaseAnalyst;

public final class ProvideInAppFactory implements Factory<PurchaseListener> {
  private final Provider<PurchaseAnalyst> analystProvider;

  private final ServicesModule module;

  public ProvideInAppFactory(ServicesModule module, Provider<PurchaseAnalyst> analystProvider) {
    this.module = module;
    this.analystProvider = analystProvider;
  }

  public static ProvideInAppFactory create(ServicesModule module, Provider<PurchaseAnalyst> analystProvider) {
    return new ProvideInAppFactory(module, analystProvider);
  }

  public static PurchaseListener provideInApp(ServicesModule instance, PurchaseAnalyst analyst) {
    PurchaseListener result = instance.providePurchaseAnalyst(analyst);
    // Rejects a null from the module with a NullPointerException rather than injecting it.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override
  public PurchaseListener get() {
    // The analyst provider is asked anew on each call; the factory keeps no result.
    return provideInApp(this.module, this.analystProvider.get());
  }
}
