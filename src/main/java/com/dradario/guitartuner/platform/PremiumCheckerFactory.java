/*
 * Dagger factory that builds PremiumChecker. create() wraps the two providers. Each get() resolves
 * both providers and hands the values to newInstance, which calls the constructor, so every get()
 * returns a new PremiumChecker. newInstance can also be called directly when both dependencies are
 * already at hand.
 */
package com.dradario.guitartuner.platform;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.purchase.PurchaseResolverWithLifecycle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumCheckerFactory implements Factory<PremiumChecker> {
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<PurchaseResolverWithLifecycle> purchaseResolverProvider;

    public PremiumCheckerFactory(Provider<AppPreferences> preferencesProvider, Provider<PurchaseResolverWithLifecycle> purchaseResolverProvider) {
        this.preferencesProvider = preferencesProvider;
        this.purchaseResolverProvider = purchaseResolverProvider;
    }

    public static PremiumCheckerFactory create(Provider<AppPreferences> preferencesProvider, Provider<PurchaseResolverWithLifecycle> purchaseResolverProvider) {
        return new PremiumCheckerFactory(preferencesProvider, purchaseResolverProvider);
    }

    public static PremiumChecker newInstance(AppPreferences appPreferences, PurchaseResolverWithLifecycle purchaseResolverWithLifecycle) {
        return new PremiumChecker(appPreferences, purchaseResolverWithLifecycle);
    }

    @Override // javax.inject.Provider
    public PremiumChecker get() {
        // Providers are resolved in constructor-argument order: preferences first, then the
        // purchase resolver.
        return newInstance(this.preferencesProvider.get(), this.purchaseResolverProvider.get());
    }
}
