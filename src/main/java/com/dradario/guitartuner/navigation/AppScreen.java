/*
 * Lists the app-level screens that a ScreenRouter can push.
 */
package com.dradario.guitartuner.navigation;

public enum AppScreen {

    SPLASH,
    MAIN,
    MORE_APPS,
    EMAIL_SUPPORT,
    PRIVACY_SETTINGS,
    ONBOARDING,
    SPECIAL_OFFER,
    PURCHASE
}
