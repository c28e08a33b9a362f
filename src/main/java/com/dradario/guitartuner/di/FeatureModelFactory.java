/*
 * Supplies PromoActions by resolving a FeatureSource, a MultisubscriptionManager and
 * AppPreferences, in that order, and calling FeatureModule2.provideFeatureModel, which builds a
 * new SplashModel from them. The result is typed only as PromoActions, the type
 * FeaturePresenterFactory takes as its last provider. Each get() creates a separate SplashModel,
 * because the module constructs one per call.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.promo.PromoActions;

import com.dradario.multisubscription.MultisubscriptionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeatureModelFactory implements Factory<PromoActions> {
    private final FeatureModule2 module;
    private final Provider<FeatureSource> featureSourceProvider;
    /**
     * Field names follow the values their providers produce, but the constructor takes the
     * providers by position, so provider2 must be the MultisubscriptionManager source.
     */
    private final Provider<MultisubscriptionManager> multisubscriptionProvider;
    private final Provider<AppPreferences> preferencesProvider;

    public FeatureModelFactory(FeatureModule2 module,
                               Provider<FeatureSource> provider,
                               Provider<MultisubscriptionManager> provider2,
                               Provider<AppPreferences> provider3) {
        this.module = module;
        this.featureSourceProvider = provider;
        this.multisubscriptionProvider = provider2;
        this.preferencesProvider = provider3;
    }

    public static FeatureModelFactory create(FeatureModule2 featureModule2,
                                             Provider<FeatureSource> provider,
                                             Provider<MultisubscriptionManager> provider2,
                                             Provider<AppPreferences> provider3) {
        return new FeatureModelFactory(featureModule2, provider, provider2, provider3);
    }

    public static PromoActions proxyProvideFeatureModel(FeatureModule2 featureModule2,
                                                        FeatureSource featureSource,
                                                        MultisubscriptionManager multisubscriptionManager,
                                                        AppPreferences preferences) {
        PromoActions model = featureModule2.provideFeatureModel(featureSource, multisubscriptionManager, preferences);
        // With the module as shown this check cannot fail, since the module returns a newly
        // constructed object; it keeps the non-null rule if provideFeatureModel changes.
        Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
        return model;
    }

    @Override
    public PromoActions get() {
        return proxyProvideFeatureModel(this.module, this.featureSourceProvider.get(), this.multisubscriptionProvider.get(), this.preferencesProvider.get());
    }
}
