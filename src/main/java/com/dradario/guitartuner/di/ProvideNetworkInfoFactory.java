/*
 * Supplies a ReadinessGate by passing the Application from its provider to
 * ServicesModule.provideSettings. get() resolves the Application each time. The static method
 * performs the module call and refuses a null result.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import com.dradario.guitartuner.platform.ReadinessGate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideNetworkInfoFactory implements Factory<ReadinessGate> {
  private final Provider<Application> applicationProvider;

  private final ServicesModule module;

  public ProvideNetworkInfoFactory(ServicesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ProvideNetworkInfoFactory create(ServicesModule module,
      Provider<Application> applicationProvider) {
    return new ProvideNetworkInfoFactory(module, applicationProvider);
  }

  public static ReadinessGate provideNetworkInfo(ServicesModule instance, Application application) {
    ReadinessGate result = instance.provideSettings(application);
    // A null gate would be injected silently, so it is turned into a NullPointerException with
    // this message.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override
  public ReadinessGate get() {
    // No caching here; each call reaches the module again.
    return provideNetworkInfo(this.module, this.applicationProvider.get());
  }
}
