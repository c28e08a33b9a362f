package com.dradario.gdpr.android

import com.dradario.gdpr.base.ConsentLanguage
import com.dradario.gdpr.base.ConsentMode
import com.dradario.gdpr.base.DialogType
import com.dradario.gdpr.base.PrivacyPolicies
import java.io.Serializable

/**
 * Everything the consent dialog shows; kept in the dialog's arguments.
 */
data class ConsentDialogData(
    val customDialogParams: ConsentLanguage,
    val dialogType: DialogType,
    val appName: String,
    val version: Int,
    val requestCode: Int,
    val consentConfig: ConsentMode,
    val dialogConfig: PrivacyPolicies
) : Serializable
