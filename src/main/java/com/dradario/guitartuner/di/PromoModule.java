/*
 * Wires the special-offer screen for Dagger. FeatureSource becomes a SpecialOfferModel2, bound as
 * SpecialOfferModel. That model then feeds SpecialOfferPresenter along with purchase, analytics,
 * navigation, close-handling and readiness dependencies. Each method creates a new object per
 * call.
 */
package com.dradario.guitartuner.di;

import com.dradario.guitartuner.feature.FeatureSource;
import com.dradario.guitartuner.feature.PromoFinisher;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.purchase.PurchaseResolver;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.specialoffer.SpecialOfferModel;
import com.dradario.guitartuner.specialoffer.SpecialOfferModel2;
import com.dradario.guitartuner.specialoffer.SpecialOfferPresenter;
import com.dradario.guitartuner.specialoffer.SpecialOfferView;

import dagger.Module;
import dagger.Provides;

import app.core.analytics.purchase.PurchaseAnalyst;

@Module
public final class PromoModule {

    @Provides
    public final SpecialOfferModel providePromoModel(FeatureSource featureSource) {
		// The binding key is the SpecialOfferModel interface, so the presenter method below
		// receives this implementation without naming it.
		return new SpecialOfferModel2(featureSource);
    }

    @Provides
    public final SpecialOfferView providePromoPresenter(PurchaseResolver purchaseResolver, SpecialOfferModel model, ScreenRouter screenNavigator, PurchaseAnalyst purchaseAnalyst, PromoFinisher promoClosedHandler, ReadinessGate networkInfoResolver) {
        // The binding is keyed on SpecialOfferView, so injection sites asking for that type get a
        // SpecialOfferPresenter.
        return new SpecialOfferPresenter(model, purchaseResolver, purchaseAnalyst, screenNavigator, promoClosedHandler, networkInfoResolver);
    }
}
