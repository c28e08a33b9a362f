package com.dradario.gdpr.base

/**
 * STRICT: the consent dialog cannot be dismissed without an answer.
 */
enum class ConsentMode {
    STRICT
}
