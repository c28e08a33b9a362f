package com.dradario.guitartuner.paywall

/**
 * Trial state is read directly, while the paywall decision comes through a suspend call.
 */
interface TrialChecker {

    fun isTrialActive(): Boolean

    suspend fun shouldShowSubscriptionScreen(): Boolean
}
