package com.dradario.custoppromos.logger

import com.dradario.custoppromos.ConfigResponse

/**
 * Send event: "Config start loading"
 */
fun sendStartLoadingConfig() {
    PromoAnalytics.getInstance().send("config_download_started")
}

/**
 * Send event: "Config end loading (`failure reason` - optional)"
 * @param failedReason "Failure reason"
 */
@JvmOverloads
fun sendEndLoadingConfig(failedReason: String? = null) {
    // Calling with no argument reports success.
    PromoAnalytics.getInstance().send("config_download_completed", obtainSuccessParam(failedReason))
}

/**
 * Send event: "Config start parse"
 */
fun sendStartParsingConfig() {
    PromoAnalytics.getInstance().send("config_parsing_started")
}

/**
 * Send event: "Config end parse"
 * @param source "Source"
 * @param failedReason "Failure reason"
 */
fun sendEndParsingConfig(source: ConfigResponse.Source?, failedReason: String?) {
    val params = obtainSuccessParam(failedReason)
    if (source != null) {
        // The enum name is lowercased, and the key is left out entirely when source is null.
        params["source"] = source.name.lowercase()
    }
    PromoAnalytics.getInstance().send("config_parsing_completed", params)
}

/**
 * @return params with "success" and, when failed, "failure_reason"
 */
private fun obtainSuccessParam(failedReason: String?): MutableMap<String, String> {
    // "success" is "true" only when no reason is given. Any non-null reason, even an empty one,
    // marks a failure and is sent as "failure_reason".
    val params = mutableMapOf("success" to (failedReason == null).toString())
    if (failedReason != null) {
        params["failure_reason"] = failedReason
    }
    return params
}
