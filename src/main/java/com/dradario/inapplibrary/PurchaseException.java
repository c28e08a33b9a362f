package com.dradario.inapplibrary;

/**
 * A purchase could not be made or processed.
 */
public class PurchaseException extends Exception {

    public PurchaseException(String message) {
        super(message);
    }
}
