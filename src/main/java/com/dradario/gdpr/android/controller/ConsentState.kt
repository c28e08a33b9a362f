package com.dradario.gdpr.android.controller

/**
 * The stored answer: whether the consent was given (for the current consent version) and the
 * advertising and analytics choices.
 */
class ConsentState(
    private val accepted: Boolean,
    val advertisingEnabled: Boolean,
    val analyticsEnabled: Boolean
) {
    fun isAccepted(): Boolean = accepted
}
