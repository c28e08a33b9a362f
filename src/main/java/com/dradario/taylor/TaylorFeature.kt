/*
 * Holds one promotion's settings, meaning its enabled flag, its start and end dates as text, and
 * its program, form, submit and rules URLs, plus string constants for event names and
 * serialization keys.
 */
package com.dradario.taylor

data class TaylorFeature(
        @JvmField var enable: Boolean = false,
        @JvmField var start_date: String = "",
        @JvmField var end_date: String = "",
        @JvmField var program_url: String = "",
        @JvmField var form_url: String = "",
        @JvmField var submit_url: String = "",
        @JvmField var rules_url: String = ""
) {
        companion object {
                const val TRIGGER_EVENT_CLICK = "taylor"
                const val PROMO_NAME = "taylor_promo"
                const val PROMO_NAME_MANUAL = "taylor_promo_manual"
                const val PROMO_NAME_TRANSITION = "taylor_promo_transition"
                const val EVENT_BANNER_IMPRESSION = "taylor_banner_impression"
                const val EVENT_BANNER_IMPRESSION_MANUAL = "taylor_banner_impression_manual"
                /**
                 * WebActivity passes these three names when the program page, the form and the
                 * form submission are reached.
                 */
                const val EVENT_SITE_OPEN = "taylor_site_opened"
                const val EVENT_FORM_OPEN = "taylor_form_opened"
                const val EVENT_FORM_SUBMIT = "taylor_form_submitted"

                const val SERIALIZE_KEY_ENABLE = "enable"
                const val SERIALIZE_KEY_START_DATE = "start_date"
                const val SERIALIZE_KEY_END_DATE = "end_date"
                const val SERIALIZE_KEY_PROGRAM_URL = "program_url"
                const val SERIALIZE_KEY_FORM_URL = "form_url"
                const val SERIALIZE_KEY_SUBMIT_URL = "submit_url"
                const val SERIALIZE_KEY_RULES_URL = "rules_url"
        }
}
