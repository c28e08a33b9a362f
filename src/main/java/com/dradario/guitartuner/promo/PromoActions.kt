package com.dradario.guitartuner.promo

/**
 * The splash model's steps, both suspending.
 */
interface PromoActions {
    suspend fun handleMultisubscriptionEnabled()

    suspend fun isOnboardingEnabled(): Boolean
}
