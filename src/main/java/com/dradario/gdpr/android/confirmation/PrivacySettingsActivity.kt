package com.dradario.gdpr.android.confirmation

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.dradario.gdpr.android.R
import com.dradario.gdpr.android.controller.GDPR
import com.dradario.gdpr.android.controller.ScreenOrientation
import com.dradario.gdpr.android.views.SettingsItemView
import com.dradario.gdpr.base.PrivacyPolicies

/**
 * The advertising and analytics switches with the partners' policies, and "Save". Opened from the
 * consent popup, leaving it without saving is a refusal.
 */
open class PrivacySettingsActivity : ConfirmationActivity() {

    private lateinit var advertisingItem: SettingsItemView
    private lateinit var analyticsItem: SettingsItemView

    private val fromPopup: Boolean
        get() = requestCode == GDPR.REQUEST_CODE_POPUP

    protected open val withContact: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.al_gdpr_activity_privacy_settings)
        val state = GDPR.getConsentState()
        val policies = GDPR.params?.dialogConfig ?: PrivacyPolicies(emptyList(), emptyList())
        advertisingItem = findViewById(R.id.al_gdpr_si_advertising)
        advertisingItem.setup(SettingsItemView.SettingsItemType.ADVERTISING, policies.advertising, state.advertisingEnabled)
        analyticsItem = findViewById(R.id.al_gdpr_si_analytics)
        analyticsItem.setup(SettingsItemView.SettingsItemType.ANALYTICS, policies.analytics, state.analyticsEnabled)

        findViewById<Button>(R.id.al_gdpr_btn_save).setOnClickListener {
            GDPR.onSettingsSaved(fromPopup, advertisingItem.isChecked, analyticsItem.isChecked)
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<Button>(R.id.al_gdpr_btn_contact).apply {
            visibility = if (withContact) View.VISIBLE else View.GONE
            setOnClickListener { GDPR.contactSupport() }
        }
        if (savedInstanceState == null) GDPR.onPrivacySettingsOpened(fromPopup)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (fromPopup) GDPR.onDeclined()
        super.onBackPressed()
    }

    companion object {
        fun start(activity: FragmentActivity, requestCode: Int, screenOrientation: ScreenOrientation) {
            ConfirmationActivity.start(activity, PrivacySettingsActivity::class.java, requestCode, screenOrientation)
        }
    }
}
