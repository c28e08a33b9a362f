/*
 * Feature under key privacy_settings, holding two arrays of PrivacyLink filled from the config
 * keys advt_links and analytics_links.
 */
package com.dradario.gdpr.st

import app.core.features.Feature
import app.promo.sdk.annotations.ConfigKey

class PrivacySettingsFeature : Feature {

    override val key: String = "privacy_settings"

    @ConfigKey("advt_links")
    lateinit var advtLinks: Array<PrivacyLink>

    @ConfigKey("analytics_links")
    lateinit var analyticsLinks: Array<PrivacyLink>

}
