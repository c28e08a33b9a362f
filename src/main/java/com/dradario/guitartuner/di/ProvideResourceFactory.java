/*
 * Supplies a SoundPlayer by passing the Application from its provider to
 * ServicesModule.provideFeatureFlags. get() resolves the Application on every call. The static
 * method does the module call and rejects a null result.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import com.dradario.guitartuner.platform.SoundPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideResourceFactory implements Factory<SoundPlayer> {
  private final Provider<Application> applicationProvider;

  private final ServicesModule module;

  public ProvideResourceFactory(ServicesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ProvideResourceFactory create(ServicesModule module,
      Provider<Application> applicationProvider) {
    return new ProvideResourceFactory(module, applicationProvider);
  }

  public static SoundPlayer provideResource(ServicesModule instance, Application application) {
    SoundPlayer result = instance.provideFeatureFlags(application);
    // A null player is turned into a NullPointerException with this message rather than being
    // injected.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override
  public SoundPlayer get() {
    // The factory keeps no instance, so each call goes back to the module.
    return provideResource(this.module, this.applicationProvider.get());
  }
}
