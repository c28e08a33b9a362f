/*
 * Dagger factory for SpecialOfferPromoHandler. It keeps a ScreenRouter provider, and each get()
 * pulls a router and builds a new handler. The flow state that AbstractPromoHandler keeps is
 * therefore never shared between handlers made by different calls.
 */
package com.dradario.guitartuner.feature;

import com.dradario.guitartuner.navigation.ScreenRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialOfferPromoHandler_Factory implements Factory<SpecialOfferPromoHandler> {

    private final Provider<ScreenRouter> screenNavigatorProvider;

    public SpecialOfferPromoHandler_Factory(Provider<ScreenRouter> screenNavigatorProvider) {
        this.screenNavigatorProvider = screenNavigatorProvider;
    }

    public static SpecialOfferPromoHandler_Factory create(Provider<ScreenRouter> screenNavigatorProvider) {
        return new SpecialOfferPromoHandler_Factory(screenNavigatorProvider);
    }

    /**
     * Builds a handler directly from a router the caller already holds.
     */
    public static SpecialOfferPromoHandler newInstance(ScreenRouter screenNavigator) {
        return new SpecialOfferPromoHandler(screenNavigator);
    }

    @Override
    public SpecialOfferPromoHandler get() {
        return newInstance(this.screenNavigatorProvider.get());
    }
}
