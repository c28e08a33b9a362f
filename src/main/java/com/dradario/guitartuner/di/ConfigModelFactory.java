/*
 * Produces a TrialChecker by resolving AppPreferences and FeatureSource from their providers and
 * passing them to NavigationModule2. Nothing is cached here: every get() resolves both providers
 * again and the module constructs a new MainModel, so two requests served by this factory receive
 * distinct objects.
 */
package com.dradario.guitartuner.di;

import javax.inject.Provider;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.paywall.TrialChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TrialChecker through NavigationModule2.provideConfigModel, which builds a MainModel
 * from preferences and feature source.
 */
public final class ConfigModelFactory implements Factory<TrialChecker> {
  private final NavigationModule2 module;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<FeatureSource> featureSourceProvider;

  public ConfigModelFactory(
      NavigationModule2 module,
      Provider<AppPreferences> preferencesProvider,
      Provider<FeatureSource> featureSourceProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.featureSourceProvider = featureSourceProvider;
  }

  /**
   * Preferences are resolved before the feature source, matching the parameter order of
   * provideConfigModel.
   */
  @Override
  public TrialChecker get() {
    return provideConfigModel(module, preferencesProvider.get(), featureSourceProvider.get());
  }

  public static ConfigModelFactory create(
      NavigationModule2 module,
      Provider<AppPreferences> preferencesProvider,
      Provider<FeatureSource> featureSourceProvider) {
    return new ConfigModelFactory(module, preferencesProvider, featureSourceProvider);
  }

  /**
   * Callable directly with resolved values; a null from the module becomes a NullPointerException
   * with the fixed message.
   */
  public static TrialChecker provideConfigModel(
      NavigationModule2 module, AppPreferences preferences, FeatureSource featureSource) {
    return Preconditions.checkNotNull(
        module.provideConfigModel(preferences, featureSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
