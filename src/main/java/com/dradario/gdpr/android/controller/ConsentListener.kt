package com.dradario.gdpr.android.controller

/**
 * Told about consent changes. onConsentResult ends the consent popup: true when the user agreed
 * (or saved the settings), false when the user left without answering.
 */
interface ConsentListener {
    /** Advertising (personalised ads) consent. */
    fun onConsentUpdated(consent: Boolean)

    fun setAnalyticsConsent(consent: Boolean)

    fun onConsentResult(consent: Boolean)

    fun contactSupport()
}
