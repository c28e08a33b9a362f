/*
 * Sink for named events, each with string keys and string values.
 */
package com.dradario.gdpr.base.analytics

interface Analytics {
    fun logEvent(eventName: String, params: Map<String, String>)
}
