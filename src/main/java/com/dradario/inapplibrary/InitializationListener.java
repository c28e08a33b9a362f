package com.dradario.inapplibrary;

/**
 * Told once per Purchaser whether the store could be reached and the purchases read.
 */
public interface InitializationListener {

    void onInitialized();

    void onInitializationFailed(Throwable error);
}
