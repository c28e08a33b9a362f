/*
 * Reports premium status straight from the flag stored in AppPreferences. Instances are built by
 * dependency injection through the @Inject constructor.
 */
package com.dradario.guitartuner.platform;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.purchase.PurchaseResolverWithLifecycle;

import javax.inject.Inject;


public final class PremiumChecker implements PremiumStatus {
    private final AppPreferences preferences;
    private final PurchaseResolverWithLifecycle purchaseResolver;

    @Inject
    public PremiumChecker(AppPreferences appPreferences, PurchaseResolverWithLifecycle purchaseResolverWithLifecycle) {
        this.preferences = appPreferences;
        this.purchaseResolver = purchaseResolverWithLifecycle;
    }

    @Override // PremiumStatus
    public boolean isPremium() {
        // Asks the preferences on every call rather than keeping a copy here.
        return this.preferences.isPremium();
    }
}
