/*
 * Checks MicPermissionController against a bare Robolectric activity and map-backed preferences.
 * On a first request the controller shows a dialog, clears the first-request flag and runs nothing
 * yet. The dialog's positive button triggers a RECORD_AUDIO request with code 666, and the action
 * then runs once however often onPermissionGranted is called. When the permission is already
 * granted, the action runs at once.
 */
package com.dradario.guitartuner.platform

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import com.dradario.guitartuner.audio.mapPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MicPermissionControllerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun firstRequestAsksThenRunsTheActionOnceGranted() {
        val prefs = mapPreferences(hashMapOf("FirstMicPermissionRequest" to true))
        val controller = MicPermissionController(activity, prefs)
        var runs = 0
        controller.requestPermission { runs++ }
        assertEquals(0, runs)
        assertFalse(prefs.isFirstMicPermissionRequest)
        // The looper is idled after the click so the permission request it posts is made before it
        // is inspected.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(666, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))

        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(controller.hasPermission())
        // Called twice on purpose: runs staying at 1 shows the stored action is used up by the
        // first call.
        controller.onPermissionGranted()
        controller.onPermissionGranted()
        assertEquals(1, runs)
    }

    @Test
    fun grantedPermissionRunsTheActionAtOnce() {
        shadowOf(activity).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var runs = 0
        MicPermissionController(activity, mapPreferences()).requestPermission { runs++ }
        assertEquals(1, runs)
    }
}
