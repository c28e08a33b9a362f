package com.dradario.gdpr.android.controller

import com.dradario.gdpr.base.ConsentLanguage
import com.dradario.gdpr.base.ConsentMode
import com.dradario.gdpr.base.PrivacyPolicies

/**
 * What the app asked for in the last showConsentDialog: the dialog's language, the app name, the
 * consent mode and the partner list.
 */
class ConsentParams(
    val customDialogParams: ConsentLanguage,
    val appName: String,
    val consentConfig: ConsentMode,
    val dialogConfig: PrivacyPolicies
)
