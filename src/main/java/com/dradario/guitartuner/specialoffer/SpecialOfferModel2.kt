/*
 * Builds the special offer parameters from the remote feature's product id and subscription period
 * texts, or returns the built-in product.
 */
package com.dradario.guitartuner.specialoffer

import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.ui.basepurchase.feature.PurchaseFeature
import com.dradario.guitartuner.specialoffer.params.SpecialOfferParams
import com.dradario.guitartuner.ui.specialoffer.feature.SpecialOfferFeature

class SpecialOfferModel2(private val featureSource: FeatureSource) : SpecialOfferModel {
    override suspend fun loadDetails(): SpecialOfferParams {
        // The result is typed as PurchaseFeature, so only fields declared there reach the params.
        val feature: PurchaseFeature? = featureSource.getFeature(SpecialOfferFeature::class)
        // Falls back to the built-in product when the remote feature is absent
        return if (feature != null) {
            // The arguments are positional: product id, then period, then period details.
            SpecialOfferParams(
                feature.productId,
                feature.periodSubscription,
                feature.periodSubscriptionDetails
            )
        } else {
            SpecialOfferProducts.getSpecialOfferProduct()
        }
    }
}
