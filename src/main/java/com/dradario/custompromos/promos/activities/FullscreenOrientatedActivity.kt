/*
 * Base for promo screens that switch to fullscreen, hide the system bars and lock the orientation
 * during onCreate, picking sensor portrait or sensor landscape from the "orientation" intent
 * extra.
 */
package com.dradario.custompromos.promos.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import app.promo.core.utils.ActivityUtils

abstract class FullscreenOrientatedActivity : PromoActivity() {

    companion object {
        private const val ARG_ORIENTATION = "orientation"
    }

    private fun applyOrientation() {
        val orientation = orientationFor(intent)
        requestedOrientation = orientation
    }

    private fun orientationFor(intent: Intent): Int {
        // A missing extra gives -1, and any value other than ORIENTATION_PORTRAIT, including -1,
        // selects sensor landscape.
        val orientationArg = intent.getIntExtra(ARG_ORIENTATION, -1)
        return if (orientationArg == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.enableFullscreen(this)
        ActivityUtils.hideSystemUi(this)
        applyOrientation()
    }

}
