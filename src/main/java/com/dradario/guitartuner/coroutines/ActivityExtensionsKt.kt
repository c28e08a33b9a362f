@file:JvmName("ActivityExtensionsKt")

package com.dradario.guitartuner.coroutines

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dradario.guitar.tuner.R

fun Activity.finishSafely() {
    if (!isFinishedOrDestroyed()) {
        finish()
    }
}

/**
 * A null activity counts as finished, so callers skip work on it.
 */
fun Activity?.isFinishedOrDestroyed(): Boolean {
    return this == null || isFinishing || isDestroyed
}

fun Activity.makeFullScreenWithoutTitle() {
    // Feature 1 is no-title and must be requested before the content view is set.
    requestWindowFeature(1)
    window.setFlags(1024, 1024)
    // Clearing 2048, the force-not-fullscreen flag, keeps it from overriding the fullscreen
    // flag set above.
    window.clearFlags(2048)
}

fun Activity.showNoInternetConnection() {
    val dialog = AlertDialog.Builder(this)
        .setTitle(R.string.app_name).setMessage(R.string.no_internet_connection)
        .setPositiveButton(R.string.dialog_ok, DismissClickListener.instance).create()
    dialog.show()
    // Set after show; a touch outside the dialog no longer dismisses it.
    dialog.setCanceledOnTouchOutside(false)
}

/**
 * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
 */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: View(this)
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
