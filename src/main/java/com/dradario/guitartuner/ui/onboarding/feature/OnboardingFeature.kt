/*
 * Purchase feature with the key "onboarding_purchase" and a nullable enabled flag tied to remote
 * config; it stays null until something assigns it.
 */
package com.dradario.guitartuner.ui.onboarding.feature

import com.dradario.guitartuner.ui.basepurchase.feature.PurchaseFeature
import app.promo.sdk.annotations.ConfigKey
import app.promo.sdk.annotations.RemoteConfig

class OnboardingFeature : PurchaseFeature() {

    override val key: String = "onboarding_purchase"

    @ConfigKey("enabled")
    @RemoteConfig
    var enabled: Boolean? = null
}
