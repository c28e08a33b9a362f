/*
 * Enum of consent dialog kinds, each carrying a lowercase string name.
 */
package com.dradario.gdpr.base

enum class DialogType(val typeName: String) {
    CCPA("ccpa"),
    GDPR("gdpr"),
    NONE("none"),
    UNDEFINED("undefined")
}
