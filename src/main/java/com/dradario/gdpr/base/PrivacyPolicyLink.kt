/*
 * Data-class Link whose title and URL can be serialized with its owner.
 */
package com.dradario.gdpr.base

import java.io.Serializable

data class PrivacyPolicyLink(override val title: String, override val url: String) : Link, Serializable
