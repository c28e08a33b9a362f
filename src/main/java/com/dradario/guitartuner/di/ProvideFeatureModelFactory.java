/*
 * Supplies the onboarding page model by passing a FeatureSource to
 * FeatureModule.provideFeatureModel, which builds a new OnboardingModel. get() resolves the
 * FeatureSource from its provider on each call. It then forwards it to the static method, which
 * does the module call and the null check.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.onboarding.OnboardingPageView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideFeatureModelFactory implements Factory<OnboardingPageView> {
    private final Provider<FeatureSource> featureSourceProvider;
    private final FeatureModule module;

    public ProvideFeatureModelFactory(FeatureModule module, Provider<FeatureSource> featureSourceProvider) {
        this.module = module;
        this.featureSourceProvider = featureSourceProvider;
    }

    public static ProvideFeatureModelFactory create(FeatureModule module, Provider<FeatureSource> featureSourceProvider) {
        return new ProvideFeatureModelFactory(module, featureSourceProvider);
    }

    public static OnboardingPageView provideFeatureModel(FeatureModule instance, FeatureSource featureSource) {
        OnboardingPageView result = instance.provideFeatureModel(featureSource);
        // A null from the module becomes a NullPointerException here instead of being injected as
        // an OnboardingPageView.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    /**
     * Nothing is cached here, so each call yields a fresh OnboardingModel from the module.
     */
    public OnboardingPageView get() {
        return provideFeatureModel(this.module, this.featureSourceProvider.get());
    }
}
