package com.dradario.guitartuner.specialoffer;

import com.dradario.guitartuner.feature.PromoFinisher;
import com.dradario.guitartuner.mvp.promo.PromoPresenterImpl;
import com.dradario.guitartuner.mvp.promo.PromoView;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.purchase.PurchaseResolver;

import app.core.analytics.purchase.PurchaseAnalyst;

/**
 * SpecialOffer presenter.
 */
public final class SpecialOfferPresenter extends PromoPresenterImpl<PromoView> implements SpecialOfferView {
    /**
     * Set once to "special_offer" and never changed. getProductId returns this label, so every
     * instance reports the same value.
     */
    private final String source;

    /**
     * Create instance of promo presenter.
     *
     * @param model                     SpecialOffer model.
     * @param purchaseResolver      Purchase resolver.
     * @param purchaseAnalyst           Analytics object.
     * @param screenNavigator           Screen navigator.
     * @param promoClosedHandler       Handler for the promo being closed.
     * @param networkInfoResolver      Network info resolver.
     */
    public SpecialOfferPresenter(SpecialOfferModel model,
                                 PurchaseResolver purchaseResolver,
                                 PurchaseAnalyst purchaseAnalyst,
                                 ScreenRouter screenNavigator,
                                 PromoFinisher promoClosedHandler,
                                 ReadinessGate networkInfoResolver) {
        // The parent's argument order puts the readiness gate before the screen router, unlike the
        // order of this constructor's parameters.
        super(
                model,
                purchaseResolver,
                purchaseAnalyst,
                networkInfoResolver,
                screenNavigator,
                promoClosedHandler
        );
        this.source = "special_offer";
    }

    @Override
    public String getProductId() {
        return this.source;
    }

}
