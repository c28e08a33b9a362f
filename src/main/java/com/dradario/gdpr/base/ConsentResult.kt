package com.dradario.gdpr.base

/**
 * Which consent dialog applies and the version of the consent text it asks for.
 */
data class ConsentResult(val dialogType: DialogType, val version: Int)
