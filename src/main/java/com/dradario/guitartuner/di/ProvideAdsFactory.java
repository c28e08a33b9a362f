package com.dradario.guitartuner.di;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.dradario.multisubscription.MultisubscriptionManager;

/**
 * BillingService comes from ServicesModule.billing with only the Application as input. A
 * null result throws NullPointerException with the message below rather than handing null to the
 * injected class.
 */
public final class ProvideAdsFactory implements Factory<MultisubscriptionManager> {
  private final Provider<Application> applicationProvider;

  private final ServicesModule module;

  public ProvideAdsFactory(ServicesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ProvideAdsFactory create(ServicesModule module, Provider<Application> applicationProvider) {
    return new ProvideAdsFactory(module, applicationProvider);
  }

  public static MultisubscriptionManager provideAds(ServicesModule instance, Application application) {
    MultisubscriptionManager result = instance.billing(application);
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override
  public MultisubscriptionManager get() {
    return provideAds(this.module, this.applicationProvider.get());
  }
}
