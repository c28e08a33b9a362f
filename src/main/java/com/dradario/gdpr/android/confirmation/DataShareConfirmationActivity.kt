package com.dradario.gdpr.android.confirmation

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradario.gdpr.android.R
import com.dradario.gdpr.android.controller.GDPR
import com.dradario.gdpr.android.controller.ScreenOrientation

/**
 * Asks to confirm that the user's data is no longer shared with advertising partners.
 */
class DataShareConfirmationActivity : ConfirmationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { setText(R.string.al_gdpr_data_share_message) })
        layout.addView(Button(this).apply {
            setText(R.string.al_gdpr_confirm)
            setOnClickListener {
                GDPR.onSettingsSaved(false, false, GDPR.getConsentState().analyticsEnabled)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        setContentView(layout)
    }

    companion object {
        fun start(activity: FragmentActivity, requestCode: Int, screenOrientation: ScreenOrientation) {
            ConfirmationActivity.start(activity, DataShareConfirmationActivity::class.java, requestCode, screenOrientation)
        }
    }
}
