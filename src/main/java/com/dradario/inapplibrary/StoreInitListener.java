package com.dradario.inapplibrary;

/**
 * Result of the connection to the store's billing service.
 */
public interface StoreInitListener {

    void onInitSuccess();

    void onInitFailed(BillingException exception);
}
