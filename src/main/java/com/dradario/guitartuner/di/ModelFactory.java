package com.dradario.guitartuner.di;

import app.common.ads.advt.SessionNumberProvider;
import app.common.settings.source.SettingsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds SessionNumberProvider, which AdvtModule creates from a SettingsSource.
 */
public final class ModelFactory implements Factory<SessionNumberProvider> {
  private final AdvtModule module;

  private final Provider<SettingsSource> settingsSource;

  public ModelFactory(AdvtModule module, Provider<SettingsSource> settingsSource) {
    this.module = module;
    this.settingsSource = settingsSource;
  }

  @Override
  public SessionNumberProvider get() {
    // The settings source is fetched and the module called anew on every get(). No instance is
    // kept here.
    return provideModel(module, settingsSource.get());
  }

  public static ModelFactory create(AdvtModule module, Provider<SettingsSource> settingsSource) {
    return new ModelFactory(module, settingsSource);
  }

  public static SessionNumberProvider provideModel(AdvtModule instance, SettingsSource settingsSource) {
    return Preconditions.checkNotNull(instance.provideSessionNumberProvider(settingsSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
