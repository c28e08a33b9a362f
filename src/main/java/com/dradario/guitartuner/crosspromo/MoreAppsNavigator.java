/*
 * Turns screen actions into ScreenRouter calls. Closing and going back both pop the current screen
 * from the router given at construction, while selecting a sku only checks that the sku is not
 * null.
 */
package com.dradario.guitartuner.crosspromo;

import com.dradario.guitartuner.navigation.ScreenRouter;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsNavigator implements MoreAppsActions {
    private final ScreenRouter screenNavigator;

    @Override
    public void onClose() {
        this.screenNavigator.popScreen();
    }

    public MoreAppsNavigator(final ScreenRouter screenNavigator) {
        Intrinsics.checkNotNullParameter(screenNavigator, "screenNavigator");
        this.screenNavigator = screenNavigator;
    }

    @Override
    public void onBackPressed() {
        this.screenNavigator.popScreen();
    }

    @Override
    public void onSkuSelected(final String sku) {
        Intrinsics.checkNotNullParameter(sku, "sku");
    }
}
