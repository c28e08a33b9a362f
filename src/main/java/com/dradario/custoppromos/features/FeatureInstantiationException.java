/*
 * Checked exception with a message, so callers must catch or declare it.
 */
package com.dradario.custoppromos.features;

public class FeatureInstantiationException extends Exception {
    public FeatureInstantiationException(String message) {
        super(message);
    }
}
