/*
 * Supplies the splash presenter's two feature checks. It refreshes the stored multisubscription
 * flag from the subscription manager, and it reports whether onboarding may be shown. Both checks
 * treat a missing remote feature as enabled.
 */
package com.dradario.guitartuner.promo

import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.multisubscription.MultisubscriptionFeature
import com.dradario.guitartuner.ui.onboarding.feature.OnboardingFeature
import com.dradario.multisubscription.MultisubscriptionManager

class SplashModel(
    private val featureSource: FeatureSource,
    private val multisubscriptionManager: MultisubscriptionManager,
    private val preferences: AppPreferences
) : PromoActions {

    /**
     * When the feature is disabled, the stored flag keeps its old value. Otherwise the flag
     * becomes true only if the config fetch succeeded and reports a subscription, so success with
     * subscribed false stores false.
     */
    override suspend fun handleMultisubscriptionEnabled() {
        // Enabled by default when the feature is absent
        if (featureSource.getFeature(MultisubscriptionFeature::class)?.enabled ?: true) {
            val config = multisubscriptionManager.getConfig()
            preferences.isMultisubscriptionEnabled = config.success && config.subscribed
        }
    }

    override suspend fun isOnboardingEnabled(): Boolean =
        featureSource.getFeature(OnboardingFeature::class)?.enabled ?: true
}
