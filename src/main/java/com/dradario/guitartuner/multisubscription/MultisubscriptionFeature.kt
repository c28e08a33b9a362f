/*
 * Feature registered under FEATURE_KEY, with an enabled flag defaulting to true and tagged with
 * config key "enabled".
 */
package com.dradario.guitartuner.multisubscription

import app.core.features.Feature
import app.promo.sdk.annotations.ConfigKey

class MultisubscriptionFeature(
    @ConfigKey("enabled")
    var enabled: Boolean = true
) : Feature {

    override val key: String = FEATURE_KEY

    companion object {
        const val FEATURE_KEY = "multisubscription"
    }

}
