package com.dradario.gdpr.android.confirmation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.dradario.gdpr.android.controller.ScreenOrientation

/**
 * Base of the consent screens opened for a result; they are never taken as the consent host.
 */
abstract class ConfirmationActivity : AppCompatActivity() {

    protected val requestCode: Int
        get() = intent.getIntExtra(EXTRA_REQUEST_CODE, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra(EXTRA_ORIENTATION) as? ScreenOrientation)?.let {
            requestedOrientation = it.activityOrientation
        }
    }

    internal companion object {
        private const val EXTRA_REQUEST_CODE = "extra_request_code"
        private const val EXTRA_ORIENTATION = "extra_orientation"

        fun start(activity: FragmentActivity, screen: Class<out ConfirmationActivity>, requestCode: Int,
                  screenOrientation: ScreenOrientation) {
            val intent = Intent(activity, screen)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .putExtra(EXTRA_ORIENTATION, screenOrientation)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
