/*
 * Holds one link whose title and url come from config keys.
 */
package com.dradario.gdpr.st

import app.promo.sdk.annotations.ConfigKey

class PrivacyLink {

    @ConfigKey("title")
    lateinit var title: String

    @ConfigKey("url")
    lateinit var url: String
}
