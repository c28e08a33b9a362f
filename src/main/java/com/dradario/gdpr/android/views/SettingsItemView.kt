/*
 * Builds one settings row: init inflates its layout, and setup then fills in a switch, a title,
 * tappable policy links and a view id chosen by SettingsItemType. Switch changes go out through
 * onChecked and are mirrored into isChecked, which outside code can only read. Only setup binds
 * state and listeners, so it must run after construction.
 */
package com.dradario.gdpr.android.views

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dradario.gdpr.android.R
import com.dradario.gdpr.android.controller.GdprController
import com.dradario.gdpr.android.makeClickable
import com.dradario.gdpr.base.Link
import com.google.android.material.switchmaterial.SwitchMaterial

internal class SettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //can be read externally and can be changed internally by listener and setup
    var isChecked = true
        private set

    var onChecked: ((isChecked: Boolean) -> Unit)? = null
        internal set

    fun setup(settingsItemType: SettingsItemType,
              privacyPoliciesAndTerms: List<Link>,
              isChecked: Boolean) {

        val context = this.context ?: return

        this.isChecked = isChecked

        val switchSssSettingsItem = findViewById<SwitchMaterial>(R.id.sw_settings_item)
        // The switch starts disabled, so no toggle gets through until the posted runnable turns it
        // back on 200 ms later.
        switchSssSettingsItem.isEnabled = false
        // Set before this call attaches its listener, so the initial value is not reported through
        // onChecked.
        switchSssSettingsItem.isChecked = isChecked

        //re-enable the switch after a short delay
        switchSssSettingsItem.postDelayed({
            switchSssSettingsItem.isEnabled = true
        }, 200)
        // onChecked runs before isChecked is updated, so while it runs the property still holds
        // the previous value.
        switchSssSettingsItem.setOnCheckedChangeListener { _, isChecked ->
            onChecked?.invoke(isChecked)
            this.isChecked = isChecked
        }

        //set texts
        val titleTextResId = when (settingsItemType) {
            SettingsItemType.ADVERTISING -> R.string.analytics_settings_advertising
            SettingsItemType.ANALYTICS -> R.string.analytics_settings_support
        }
        findViewById<TextView>(R.id.tv_settings_item_title).text =
            context.getString(titleTextResId)

        //one clickable link per line
        val stringBuilder = SpannableStringBuilder()
        // appendLine puts each title on its own line and leaves a trailing newline after the last
        // one; an empty list leaves the text empty.
        for (privacyPolicyAndTerms in privacyPoliciesAndTerms) {
            val spannableString = SpannableString(privacyPolicyAndTerms.title)
            makeClickable(
                spannableString,
                context,
                privacyPolicyAndTerms.title,
                OpenLinkAction(privacyPolicyAndTerms)
            )
            stringBuilder.appendLine(spannableString)
        }
        findViewById<TextView>(R.id.tv_settings_item_links).apply {
            // Without LinkMovementMethod, the clickable spans would not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = stringBuilder
        }

        //set ids
        id = when (settingsItemType) {
            // Each type gets its own id, so an advertising row and an analytics row do not share
            // one.
            SettingsItemType.ADVERTISING -> R.id.al_gdpr_si_advertising
            SettingsItemType.ANALYTICS -> R.id.al_gdpr_si_analytics
        }
    }

    init {
        View.inflate(context, R.layout.al_gdpr_item_settings, this)
    }

    /**
     * Click action for one link span; it opens that link's url through GdprController.
     */
    private class OpenLinkAction(private val privacyPolicyAndTerms: Link) :
        () -> Unit {
        override fun invoke() {
            GdprController.openLink(privacyPolicyAndTerms.url)
        }
    }

    enum class SettingsItemType {
        ADVERTISING, ANALYTICS
    }
}
