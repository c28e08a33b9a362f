/*
 * Holds the support email, read from config under the key "support".
 */
package com.dradario.guitartuner.support

import app.core.features.Feature
import app.promo.sdk.annotations.ConfigKey

class SupportFeature : Feature {
    override val key: String = "support"
    @ConfigKey("email")
    public lateinit var email: String
}
