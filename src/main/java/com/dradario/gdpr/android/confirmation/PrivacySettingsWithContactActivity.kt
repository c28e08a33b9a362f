package com.dradario.gdpr.android.confirmation

import androidx.fragment.app.FragmentActivity
import com.dradario.gdpr.android.controller.ScreenOrientation

/**
 * The privacy settings with a "Contact support" button.
 */
class PrivacySettingsWithContactActivity : PrivacySettingsActivity() {

    override val withContact: Boolean = true

    companion object {
        fun start(activity: FragmentActivity, requestCode: Int, screenOrientation: ScreenOrientation) {
            ConfirmationActivity.start(activity, PrivacySettingsWithContactActivity::class.java, requestCode, screenOrientation)
        }
    }
}
