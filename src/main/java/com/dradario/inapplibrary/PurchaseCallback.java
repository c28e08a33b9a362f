package com.dradario.inapplibrary;

/**
 * Purchase events of the store: a purchase started, completed, restored at start, cancelled by the
 * user or failed.
 */
public interface PurchaseCallback {

    void onPurchaseStarted(InappProduct product);

    void onPurchased(InappProduct product);

    void onRestored(InappProduct product);

    void onPurchaseCanceled(InappProduct product);

    void onPurchaseFailed(InappProduct product, Throwable error);
}
