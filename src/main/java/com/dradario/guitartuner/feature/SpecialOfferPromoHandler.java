/*
 * Handles one custom promo action by opening the special offer screen. It inherits the
 * applicability check and the flow bookkeeping from AbstractPromoHandler. It supplies only the
 * action name, which is fixed in the constructor, and the display step, which does not read the
 * config.
 */
package com.dradario.guitartuner.feature;

import com.dradario.guitartuner.navigation.AppScreen;
import com.dradario.guitartuner.navigation.ScreenRouter;

import com.dradario.custoppromos.promos.config.CustomActionConfig;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialOfferPromoHandler extends AbstractPromoHandler {

    private final ScreenRouter screenNavigator;

    private final String screenName;

    @Inject
    public SpecialOfferPromoHandler(ScreenRouter screenNavigator) {
        Intrinsics.checkNotNullParameter(screenNavigator, "screenNavigator");
        this.screenNavigator = screenNavigator;
        // getActionName also returns this value, so changing it changes which custom action this
        // handler answers.
        this.screenName = "special_offer_screen";
    }

    private final void showSpecialOffer() {
        // The mask 2 makes the second argument take its default. The screen and the true flag are
        // passed as given.
        ScreenRouter.ScreenNavigatorDefaults.pushScreen(this.screenNavigator, AppScreen.SPECIAL_OFFER, null, true, 2, null);
    }

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    @Override
    protected void showPromo(CustomActionConfig promoConfig) {
        Intrinsics.checkNotNullParameter(promoConfig, "promoConfig");
        showSpecialOffer();
    }
}
