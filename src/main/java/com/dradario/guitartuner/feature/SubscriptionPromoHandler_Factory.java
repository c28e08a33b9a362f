/*
 * Dagger factory for SubscriptionPromoHandler. It keeps a ScreenRouter provider, and each get()
 * pulls a router and builds a new handler. The flow state that AbstractPromoHandler keeps is
 * therefore never shared between handlers made by different calls.
 */
package com.dradario.guitartuner.feature;

import com.dradario.guitartuner.navigation.ScreenRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionPromoHandler_Factory implements Factory<SubscriptionPromoHandler> {

    private final Provider<ScreenRouter> screenNavigatorProvider;

    public SubscriptionPromoHandler_Factory(Provider<ScreenRouter> screenNavigatorProvider) {
        this.screenNavigatorProvider = screenNavigatorProvider;
    }

    public static SubscriptionPromoHandler_Factory create(Provider<ScreenRouter> screenNavigatorProvider) {
        return new SubscriptionPromoHandler_Factory(screenNavigatorProvider);
    }

    /**
     * Builds a handler directly from a router the caller already holds.
     */
    public static SubscriptionPromoHandler newInstance(ScreenRouter screenNavigator) {
        return new SubscriptionPromoHandler(screenNavigator);
    }

    @Override
    public SubscriptionPromoHandler get() {
        return newInstance(this.screenNavigatorProvider.get());
    }
}
