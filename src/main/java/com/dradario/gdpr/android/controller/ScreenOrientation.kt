package com.dradario.gdpr.android.controller

import android.content.pm.ActivityInfo

enum class ScreenOrientation(val activityOrientation: Int) {
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
}
