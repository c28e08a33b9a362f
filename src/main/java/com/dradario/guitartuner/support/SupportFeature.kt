package com.dradario.guitartuner.support

import app.sdk.config.ConfigFeature
import app.sdk.config.annotation.ConfigKey

class SupportFeature : ConfigFeature {
    override val key: String = "support"
    /**
     * Filled from the "email" entry of the "support" config; reading it before that throws.
     */
    @ConfigKey("email")
    public lateinit var email: String
}
