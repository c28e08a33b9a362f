/*
 * Supplies the purchase screen's subscription details, built from PurchaseScreenFeature when
 * FeatureSource provides one.
 */
package com.dradario.guitartuner.purchase2

import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.mvp.promo.details.SubscriptionDetails
import com.dradario.guitartuner.ui.purchase.feature.PurchaseScreenFeature
import com.dradario.guitartuner.purchase.params.SubscriptionScreenParams

class SubscriptionModel(private val featureSource: FeatureSource) : PurchaseModel {

    override suspend fun loadDetails(): SubscriptionDetails {
        val feature = featureSource.getFeature(PurchaseScreenFeature::class)
        // Without a configured feature the default yearly trial product is used.
        return feature?.let {
            // Both this object and the fallback must be SubscriptionDetails to satisfy the return
            // type; the feature's fields are passed in constructor order.
            SubscriptionScreenParams(
                it.productId,
                it.periodSubscription,
                it.periodSubscriptionDetails
            )
        } ?: YearlyTrialProducts.getYearlyTrialProduct()
    }
}
