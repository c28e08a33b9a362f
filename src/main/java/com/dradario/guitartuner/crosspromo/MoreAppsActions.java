package com.dradario.guitartuner.crosspromo;

/**
 * Callbacks from the more-apps screen to whatever handles its navigation.
 */
public interface MoreAppsActions {

    /** Going to the previous screen. */
    void onBackPressed();

    void onClose();

    void onSkuSelected(String sku);
}
