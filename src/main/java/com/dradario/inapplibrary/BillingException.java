package com.dradario.inapplibrary;

/**
 * The store's billing service answered with a response code other than OK.
 */
public class BillingException extends Exception {

    private final int responseCode;

    public BillingException(int responseCode, String message) {
        super("Billing response code: " + responseCode + ". " + message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
