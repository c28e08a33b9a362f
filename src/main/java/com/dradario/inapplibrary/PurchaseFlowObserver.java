package com.dradario.inapplibrary;

/**
 * Hears how one purchase flow started by Purchaser.purchase ends.
 */
public interface PurchaseFlowObserver {

    void onError(InappProduct product, Throwable error);

    void onPurchased(InappProduct product);

    void onPending(InappProduct product);

    void onCanceled(InappProduct product);

    void onRefunded(InappProduct product);
}
