package com.dradario.gdpr.base

/**
 * Language of the consent texts; Default follows the device locale (the app's resources).
 */
enum class ConsentLanguage {
    Default
}
