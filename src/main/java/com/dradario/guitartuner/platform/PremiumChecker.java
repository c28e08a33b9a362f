package com.dradario.guitartuner.platform;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.purchase.PurchaseResolverWithLifecycle;

import javax.inject.Inject;

import vendor.sdk.monetization.premium.PremiumState;

/**
 * Answers the monetization SDK's premium query from app preferences.
 */
public final class PremiumChecker implements PremiumState {
    private final AppPreferences preferences;
    private final PurchaseResolverWithLifecycle purchaseResolver;

    @Inject
    public PremiumChecker(AppPreferences appPreferences, PurchaseResolverWithLifecycle purchaseResolverWithLifecycle) {
        this.preferences = appPreferences;
        this.purchaseResolver = purchaseResolverWithLifecycle;
    }

    @Override // vendor.sdk.monetization.premium.PremiumState
    public boolean isPremium() {
        return this.preferences.isPremium();
    }
}
