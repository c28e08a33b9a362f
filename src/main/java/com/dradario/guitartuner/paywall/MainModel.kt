/*
 * Decides paywall eligibility: the trial state comes from preferences, and the subscription screen
 * is due only when the purchase-screen feature is enabled and no trial is active.
 */
package com.dradario.guitartuner.paywall

import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.ui.purchase.feature.PurchaseScreenFeature

class MainModel(
    private val preferences: AppPreferences,
    private val featureSource: FeatureSource
) : TrialChecker {

    override fun isTrialActive() = preferences.isTrialActive()


    override suspend fun shouldShowSubscriptionScreen(): Boolean {
        val paywallConfig = featureSource.getFeature(PurchaseScreenFeature::class)
        // A missing feature config counts as disabled.
        val enabled: Boolean = paywallConfig?.enabled ?: false
        return enabled && !isTrialActive()
    }
}
