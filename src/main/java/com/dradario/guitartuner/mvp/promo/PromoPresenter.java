/*
 * Promo presenter: a screen presenter that also handles a purchase click.
 */
package com.dradario.guitartuner.mvp.promo;

public interface PromoPresenter<V extends PromoView> extends ScreenPresenter<V> {
    void onPurchaseClick();
}
