/*
 * Purchase feature that overrides only its key, setting it to "special_offer".
 */
package com.dradario.guitartuner.ui.specialoffer.feature

import com.dradario.guitartuner.ui.basepurchase.feature.PurchaseFeature

class SpecialOfferFeature : PurchaseFeature() {

    override val key: String = "special_offer"
}
