package com.dradario.gdpr.android.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dradario.gdpr.android.ConsentDialogData
import com.dradario.gdpr.android.R
import com.dradario.gdpr.android.controller.GDPR
import com.dradario.gdpr.android.controller.GdprController
import com.dradario.gdpr.android.controller.ScreenOrientation
import com.dradario.gdpr.android.makeClickable
import com.dradario.gdpr.base.ConsentMode

/**
 * The consent popup: the app name, the partners (each a link to its privacy policy), "Accept" and
 * "Settings". In strict mode it cannot be dismissed without one of them.
 */
class ConsentDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val data = requireArguments().getSerializable(ARG_DATA) as ConsentDialogData
        isCancelable = data.consentConfig != ConsentMode.STRICT
        val context = requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.al_gdpr_dialog_consent, null)
        view.findViewById<TextView>(R.id.al_gdpr_tv_consent_message).text =
            context.getString(R.string.al_gdpr_consent_message, data.appName)

        val partners = SpannableStringBuilder()
        (data.dialogConfig.advertising + data.dialogConfig.analytics)
            .distinctBy { it.title }
            .forEach { link ->
                val line = SpannableString(link.title)
                makeClickable(line, context, link.title) { GdprController.openLink(link.url) }
                partners.appendLine(line)
            }
        view.findViewById<TextView>(R.id.al_gdpr_tv_consent_partners).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = partners
        }

        return AlertDialog.Builder(context)
            .setTitle(R.string.al_gdpr_consent_title)
            .setView(view)
            .setPositiveButton(R.string.al_gdpr_accept) { _, _ -> GDPR.onAccepted(data.dialogType) }
            .setNeutralButton(R.string.al_gdpr_settings) { _, _ ->
                GdprController.navigator.openPrivacySettings(false, data.requestCode, ScreenOrientation.PORTRAIT)
            }
            .create()
            .also { it.setCanceledOnTouchOutside(isCancelable) }
    }

    companion object {
        const val TAG = "com.dradario.gdpr.ConsentDialog"
        private const val ARG_DATA = "arg_consent_dialog_data"

        /** Shows the popup unless one is already shown. */
        fun show(activity: FragmentActivity, data: ConsentDialogData) {
            val manager = activity.supportFragmentManager
            if (manager.findFragmentByTag(TAG) != null) return
            val dialog = ConsentDialog().apply { arguments = bundleOf(ARG_DATA to data) }
            manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss()
        }
    }
}
