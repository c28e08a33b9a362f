/*
 * Supplies AppPreferences by passing the Application from its provider to
 * ServicesModule.providePreferences. get() resolves the Application on each call. The static
 * method does the module call and rejects null.
 */
package com.dradario.guitartuner.di;

import android.app.Application;

import com.dradario.guitartuner.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvidePreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Application> applicationProvider;

  private final ServicesModule module;

  public ProvidePreferencesFactory(ServicesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ProvidePreferencesFactory create(ServicesModule module,
      Provider<Application> applicationProvider) {
    return new ProvidePreferencesFactory(module, applicationProvider);
  }

  public static AppPreferences providePreferences(ServicesModule instance, Application application) {
    AppPreferences result = instance.providePreferences(application);
    if (result == null) {
      // A null preferences object becomes a NullPointerException with this message instead of
      // reaching an injection site.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  @Override
  public AppPreferences get() {
    // Holds no result; each call goes back through the provider and the module.
    return providePreferences(this.module, this.applicationProvider.get());
  }
}
