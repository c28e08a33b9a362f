/*
 * View that can show a subscription period together with its details text.
 */
package com.dradario.guitartuner.mvp.promo;

public interface PromoView extends ScreenView {
    void showSubscriptionPeriod(String periodSubscription, String periodSubscriptionDetails);
}
