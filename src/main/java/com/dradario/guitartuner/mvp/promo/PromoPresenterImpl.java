/*
 * Promo screen presenter built on BasePurchasePresenter. A purchase click starts the inherited
 * makePurchase flow, and subscription period texts are forwarded to the view while one is
 * attached. The screen closes either on the close button or after a successful purchase. Closing
 * reports the outcome to the PromoFinisher, then pops the screen through the ScreenRouter.
 */
package com.dradario.guitartuner.mvp.promo;

import com.dradario.guitartuner.feature.PromoFinisher;
import com.dradario.guitartuner.platform.ReadinessGate;
import com.dradario.guitartuner.purchase.PurchaseResolver;
import com.dradario.guitartuner.navigation.ScreenRouter;

import app.core.analytics.purchase.PurchaseAnalyst;

public abstract class PromoPresenterImpl<View extends PromoView> extends BasePurchasePresenter<View> implements PromoPresenter<View> {
    private final ScreenRouter screenNavigator;
    private final PromoFinisher promoClosedHandler;

    public PromoPresenterImpl(SubscriptionDetailsModel model, PurchaseResolver purchaseResolver, PurchaseAnalyst purchaseAnalyst, ReadinessGate networkInfoResolver, ScreenRouter screenNavigator, PromoFinisher promoClosedHandler) {
        super(model, purchaseResolver, purchaseAnalyst, networkInfoResolver);
        this.screenNavigator = screenNavigator;
        this.promoClosedHandler = promoClosedHandler;
    }

    private final void closePromo(boolean success) {
        this.promoClosedHandler.finish(success);
        this.screenNavigator.popScreen();
    }

    @Override
    public void showPurchaseInfo(String periodSubscription, String periodSubscriptionDetails) {
        View view = this.getView();
        // getView returns null after detachView, so texts that arrive then are dropped.
        if (view != null) {
            view.showSubscriptionPeriod(periodSubscription, periodSubscriptionDetails);
        }

    }

    @Override
    public void onCloseClick() {
        // Closing without buying reports false; a successful purchase reports true.
        this.closePromo(false);
    }

    @Override
    public void attachView(View view) {
        // Details are reloaded on every attach, not only the first one (BasePurchasePresenter).
        super.attachView(view);
    }

    @Override
    public void onPurchaseClick() {
        this.makePurchase();
    }

    @Override
    public void onPurchaseSuccess() {
        this.closePromo(true);
    }
}
