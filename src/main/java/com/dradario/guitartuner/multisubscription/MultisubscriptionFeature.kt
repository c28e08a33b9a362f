package com.dradario.guitartuner.multisubscription

import core.remote.config.Feature
import core.remote.config.annotation.ConfigKey

/**
 * Enabled by default; the feature is on unless set otherwise.
 */
class MultisubscriptionFeature(
    @ConfigKey("enabled")
    var enabled: Boolean = true
) : Feature {

    override val key: String = FEATURE_KEY

    companion object {
        const val FEATURE_KEY = "multisubscription"
    }

}
