/*
 * A purchase callback that sets the premium flag in AppPreferences whenever any product is bought
 * or restored. Failures are logged through the global logger. Start and cancel events are ignored,
 * and the product argument is never inspected.
 */
package com.dradario.guitartuner.purchase;

import com.dradario.guitartuner.AppPreferences;
import com.dradario.guitartuner.GlobalLogger;
import com.dradario.guitartuner.Logger;
import com.dradario.inapplibrary.InappProduct;
import com.dradario.inapplibrary.PurchaseCallback;

import javax.inject.Inject;

public class PremiumPurchaseListener implements PurchaseCallback {
    private final AppPreferences preferences;

    @Inject
    public PremiumPurchaseListener(AppPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * This only ever writes true, and nothing in this class clears the flag.
     */
    private final void markPremium() {
        this.preferences.setPremium(true);
    }

    /**
     * Only the error and a fixed message reach the log. The product is dropped, and the premium
     * flag is left unchanged.
     */
    @Override
    public void onPurchaseFailed(InappProduct product, Throwable error) {
        // mask 1: the tag argument takes its default value
        Logger.LoggerDefaults.logThrowable$default(GlobalLogger.getLogger(), null, "exception while purchasing product: ",
                error, 1, null);
    }

    @Override
    public void onPurchased(InappProduct product) {
        this.markPremium();
    }

    /**
     * A restore is treated the same as a new purchase.
     */
    @Override
    public void onRestored(InappProduct product) {
        this.markPremium();
    }

    /**
     * On cancel, the flag is left as it was.
     */
    @Override
    public void onPurchaseCanceled(InappProduct product) {
    }

    @Override
    public void onPurchaseStarted(InappProduct product) {
    }
}
