/*
 * Declares the exit dialog settings under the feature key "exit_dialog". Each field is mapped to a
 * config key through ConfigKey annotations, and the texts and the header URL are also tagged
 * RemoteConfig.
 */
package com.dradario.exitdialog

import app.core.features.Feature
import app.promo.sdk.annotations.ConfigKey
import app.promo.sdk.annotations.RemoteConfig

class ExitDialogFeature : Feature {

    companion object {
        const val KEY = "exit_dialog"
    }

    /**
     * Only the private backing field carries the annotation, and exitApps just reads and writes
     * that field.
     */
    @field:ConfigKey("apps")
    private var apps: Array<ExitAppItem>? = null

    var exitApps: Array<ExitAppItem>?
        get() = apps
        set(exitApps) {
            apps = exitApps
        }

    @field:[ConfigKey("description") RemoteConfig]
    var description: String? = null

    @field:[ConfigKey("header_url") RemoteConfig]
    var headerUrl: String? = null

    @field:[ConfigKey("negative_text") RemoteConfig]
    var negativeText: String? = null

    @field:[ConfigKey("neutral_text") RemoteConfig]
    var neutralText: String? = null

    @field:[ConfigKey("positive_text") RemoteConfig]
    var positiveText: String? = null

    data class ExitAppItem(
        @field:ConfigKey("app_name")
        @JvmField
        var appName: String? = null,

        @field:ConfigKey("app_id")
        @JvmField
        var appId: String? = null
    )

    override val key: String
        get() = KEY
}
