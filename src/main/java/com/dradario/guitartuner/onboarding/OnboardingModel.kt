/*
 * Supplies the subscription parameters for onboarding, built from OnboardingFeature when
 * FeatureSource provides one.
 */
package com.dradario.guitartuner.onboarding

import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.ui.onboarding.feature.OnboardingFeature
import com.dradario.guitartuner.onboarding.subscription.SubscriptionParams

class OnboardingModel(private val featureSource: FeatureSource) : OnboardingPageView {

    override suspend fun loadDetails(): SubscriptionParams {
        val feature = featureSource.getFeature(OnboardingFeature::class)
        // Without a configured feature the default yearly trial product is used.
        return feature?.let {
            // Copies product id, period and period details into SubscriptionParams in constructor
            // order.
            SubscriptionParams(
                it.productId,
                it.periodSubscription,
                it.periodSubscriptionDetails
            )
        } ?: OnboardingProducts.getYearlyTrialProduct()
    }
}
