/*
 * Supplies a SpecialOfferModel by passing the FeatureSource from its provider to
 * PromoModule.providePromoModel, which builds a new SpecialOfferModel2 each time. get() resolves
 * the FeatureSource on every call. The static method does the module call and refuses null.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.specialoffer.SpecialOfferModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvidePromoModelFactory implements Factory<SpecialOfferModel> {
    private final Provider<FeatureSource> featureSourceProvider;
    private final PromoModule module;

    public ProvidePromoModelFactory(PromoModule module, Provider<FeatureSource> featureSourceProvider) {
        this.module = module;
        this.featureSourceProvider = featureSourceProvider;
    }

    public static ProvidePromoModelFactory create(PromoModule module, Provider<FeatureSource> featureSourceProvider) {
        return new ProvidePromoModelFactory(module, featureSourceProvider);
    }

    public static SpecialOfferModel providePromoModel(PromoModule instance, FeatureSource featureSource) {
        SpecialOfferModel result = instance.providePromoModel(featureSource);
        // A null model becomes a NullPointerException with this message instead of being injected.
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public SpecialOfferModel get() {
        // Nothing is cached, so every call yields a fresh SpecialOfferModel2 from the module.
        return providePromoModel(this.module, this.featureSourceProvider.get());
    }
}
