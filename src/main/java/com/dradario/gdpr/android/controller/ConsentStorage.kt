package com.dradario.gdpr.android.controller

import android.content.Context

internal class ConsentStorage(context: Context) {

    private val preferences = context.getSharedPreferences("dradario_gdpr_consent", Context.MODE_PRIVATE)

    /** A consent given for an older consent version counts as not given. */
    val state: ConsentState
        get() = ConsentState(
            preferences.getBoolean(KEY_ACCEPTED, false) &&
                    preferences.getInt(KEY_VERSION, 0) == GDPR.CONSENT_VERSION,
            preferences.getBoolean(KEY_ADVERTISING, true),
            preferences.getBoolean(KEY_ANALYTICS, true)
        )

    fun save(advertising: Boolean, analytics: Boolean) {
        preferences.edit()
            .putBoolean(KEY_ACCEPTED, true)
            .putInt(KEY_VERSION, GDPR.CONSENT_VERSION)
            .putBoolean(KEY_ADVERTISING, advertising)
            .putBoolean(KEY_ANALYTICS, analytics)
            .apply()
    }

    private companion object {
        const val KEY_ACCEPTED = "accepted"
        const val KEY_VERSION = "version"
        const val KEY_ADVERTISING = "advertising"
        const val KEY_ANALYTICS = "analytics"
    }
}
