/*
 * Enum with a single constant, PROD, naming the running environment.
 */
package com.dradario.gdpr.base

enum class Environment {
    PROD
}
