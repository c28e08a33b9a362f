/*
 * Purchase feature with the key "purchase_screen" whose enabled flag, marked with a config key,
 * starts from the constructor argument (false by default).
 */
package com.dradario.guitartuner.ui.purchase.feature

import com.dradario.guitartuner.ui.basepurchase.feature.PurchaseFeature
import app.promo.sdk.annotations.ConfigKey

class PurchaseScreenFeature(enabled: Boolean = false) : PurchaseFeature() {

    override val key: String = "purchase_screen"

    @ConfigKey("enabled")
    var enabled: Boolean = enabled
}
