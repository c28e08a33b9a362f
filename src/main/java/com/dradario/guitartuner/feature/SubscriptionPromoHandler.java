/*
 * Handles one custom promo action by opening the purchase screen. It inherits the applicability
 * check and the flow bookkeeping from AbstractPromoHandler. It adds only the action name, which is
 * fixed in the constructor, and the display step, which ignores the config's contents.
 */
package com.dradario.guitartuner.feature;

import com.dradario.guitartuner.navigation.AppScreen;
import com.dradario.guitartuner.navigation.ScreenRouter;

import com.dradario.custoppromos.promos.config.CustomActionConfig;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionPromoHandler extends AbstractPromoHandler {

    private final ScreenRouter screenNavigator;

    private final String screenName;

    @Inject
    public SubscriptionPromoHandler(ScreenRouter screenNavigator) {
        Intrinsics.checkNotNullParameter(screenNavigator, "screenNavigator");
        this.screenNavigator = screenNavigator;
        // getActionName also returns this value, so it decides which custom action this handler
        // answers.
        this.screenName = "subscription_screen";
    }

    private final void showPurchaseScreen() {
        // The mask 2 makes the second argument take its default. PURCHASE and the true flag are
        // passed as given.
        ScreenRouter.ScreenNavigatorDefaults.pushScreen(this.screenNavigator, AppScreen.PURCHASE, null, true, 2, null);
    }

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    protected void showPromo(CustomActionConfig promoConfig) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        showPurchaseScreen();
    }
}
