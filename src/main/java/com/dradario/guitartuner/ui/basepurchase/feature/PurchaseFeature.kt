/*
 * Base type for purchase features: product id and subscription period strings are bound by
 * @ConfigKey names, and each subclass supplies its own key.
 */
package com.dradario.guitartuner.ui.basepurchase.feature

import app.core.features.Feature
import app.promo.sdk.annotations.ConfigKey

abstract class PurchaseFeature : Feature {

    @ConfigKey("product_id")
    lateinit var productId: String

    @ConfigKey("period_subscription")
    lateinit var periodSubscription: String

    @ConfigKey("period_subscription_details")
    lateinit var periodSubscriptionDetails: String

    abstract override val key: String
}
