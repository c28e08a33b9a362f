package com.dradario.gdpr.android.controller

import com.dradario.gdpr.base.ConsentLanguage
import com.dradario.gdpr.base.ConsentMode
import com.dradario.gdpr.base.PrivacyPolicies

class ConsentDialogConfig(
    val appName: String,
    val mode: ConsentMode,
    val language: ConsentLanguage,
    val policies: PrivacyPolicies
)
