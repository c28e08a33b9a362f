package com.dradario.guitartuner.purchase2;

import com.dradario.guitartuner.feature.PromoFinisher;
import com.dradario.guitartuner.mvp.promo.PromoPresenterImpl;
import com.dradario.guitartuner.mvp.promo.PromoView;
import com.dradario.guitartuner.navigation.ScreenRouter;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.purchase.PurchaseResolver;

import app.core.analytics.purchase.PurchaseAnalyst;

/**
 * Purchase screen presenter.
 */
public final class PurchasePresenter extends PromoPresenterImpl<PromoView> implements PurchaseView {
    /**
     * Fixed label for this presenter type: "purchase" here and "special_offer" in
     * SpecialOfferPresenter. getProductId returns it.
     */
    private final String source;

    /**
     * Create instance of promo presenter.
     *
     * @param model                     Purchase model.
     * @param purchaseResolver      Purchase resolver.
     * @param purchaseAnalyst           Analytics object.
     * @param screenNavigator           Screen navigator.
     * @param promoClosedHandler       Handler for the promo being closed.
     * @param networkInfoResolver      Network info resolver.
     */
    public PurchasePresenter(
            PurchaseModel model,
            PurchaseResolver purchaseResolver,
            PurchaseAnalyst purchaseAnalyst,
            ScreenRouter screenNavigator,
            PromoFinisher promoClosedHandler,
            ReadinessGate networkInfoResolver
    ) {
        // The parent receives the readiness gate before the screen router, which is not the order
        // of this constructor's parameters.
        super(
                model,
                purchaseResolver,
                purchaseAnalyst,
                networkInfoResolver,
                screenNavigator,
                promoClosedHandler
        );

        this.source = "purchase";
    }

    @Override
    public String getProductId() {
        return this.source;
    }

}
