package com.dradario.gdpr.base

import java.io.Serializable

/**
 * The partners the consent covers: advertising partners and analytics partners, each with its
 * privacy policy.
 */
data class PrivacyPolicies(
    val advertising: List<PrivacyPolicyLink>,
    val analytics: List<PrivacyPolicyLink>
) : Serializable
