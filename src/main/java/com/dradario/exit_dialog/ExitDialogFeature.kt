/*
 * Holds nullable, mutable settings for an exit dialog, each starting null, plus an array of app
 * entries; key returns the KEY constant.
 */
package com.dradario.exit_dialog

import com.dradario.custompromos.annotations.b
import com.dradario.custompromos.annotations.c

class ExitDialogFeature {
    data class ExitAppItem(@JvmField var app_name: String? = null, @JvmField var app_id: String? = null)

    val key: String
        get() = KEY
    @b(a = "header_url")
    @c
    var headerUrl: String? = null
    @b(a = "description")
    @c
    var description: String? = null
    @b(a = "negative_text")
    @c
    var negativeText: String? = null
    @b(a = "positive_text")
    @c
    var positiveText: String? = null
    @b(a = "neutral_text")
    @c
    var neutralText: String? = null
    var exitApps: Array<ExitAppItem>? = null

    companion object {
        const val KEY = "exit_dialog"
    }
}
