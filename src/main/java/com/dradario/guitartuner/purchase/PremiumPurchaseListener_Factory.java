/*
 * A Dagger factory that produces a new PremiumPurchaseListener on each get call, using an
 * AppPreferences value pulled from the stored provider. newInstance calls the constructor directly
 * for callers that already hold the preferences.
 */
package com.dradario.guitartuner.purchase;

import com.dradario.guitartuner.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PremiumPurchaseListener_Factory implements Factory<PremiumPurchaseListener> {

    private final Provider<AppPreferences> preferencesProvider;

    public PremiumPurchaseListener_Factory(Provider<AppPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PremiumPurchaseListener_Factory create(Provider<AppPreferences> preferencesProvider) {
        return new PremiumPurchaseListener_Factory(preferencesProvider);
    }

    public static PremiumPurchaseListener newInstance(AppPreferences preferences) {
        return new PremiumPurchaseListener(preferences);
    }

    @Override
    public PremiumPurchaseListener get() {
        // The provider is queried anew on every call, so each listener receives whatever
        // preferences instance the provider returns at that time.
        return newInstance(preferencesProvider.get());
    }
}
