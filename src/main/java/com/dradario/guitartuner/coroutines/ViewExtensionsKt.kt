/*
 * Extension helpers for text fields, views, activities and number pickers. Most set one property.
 * The screen-width and system-bar helpers branch on API level 30. The picker helpers write private
 * NumberPicker fields by reflection, and they log rather than throw when a field is missing or
 * cannot be set.
 */
@file:JvmName("ViewExtensionsKt")

package com.dradario.guitartuner.coroutines

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Only the after-change hook is forwarded; it fires once per edit and ignores the new text.
 */
fun TextView.addAfterTextChangedListener(afterTextChanged: () -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            afterTextChanged.invoke()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

fun View.alphaAnimate() {
    // Starting from transparent means the view fades in over one second even if it was already
    // showing; the null listener drops any listener left from an earlier animation.
    alpha = 0.0f
    visibility = View.VISIBLE
    animate().alpha(1.0f).setDuration(1000L).setListener(null)
}

fun Activity.getScreenWidth(): Int {
    val metrics = DisplayMetrics()
    // From API 30 the real metrics of the activity's display are used; a null display leaves the
    // width at zero.
    if (Build.VERSION.SDK_INT >= 30) {
        val display = display
        display?.getRealMetrics(metrics)
    } else {
        windowManager.defaultDisplay.getMetrics(metrics)
    }

    return metrics.widthPixels
}

fun Activity.hideSystemUi() {
    if (Build.VERSION.SDK_INT >= 30) {
        val insetsController = window.insetsController
        // When no controller is returned, nothing is hidden on this path.
        if (insetsController != null) {
            insetsController.hide(WindowInsets.Type.navigationBars())
            // Only the navigation bar is hidden, and a swipe brings it back for a short time.
            insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        val decorView = window.decorView
        // sticky immersive mode with the navigation bar hidden
        decorView.systemUiVisibility = 4098
    }
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

fun NumberPicker.setSelectionDividerColor(colorRes: Int) {
    val errorMessage: (Exception) -> String = DividerColorErrorFormatter.INSTANCE

    try {
        // getDeclaredField searches only the runtime class, so on a NumberPicker subclass the
        // field is not found and only a log entry results.
        val field = javaClass.getDeclaredField("mSelectionDivider")
        field.isAccessible = true
        // Resolves the color resource to a solid drawable that replaces the picker's divider.
        field.set(this, ColorDrawable(ContextCompat.getColor(context, colorRes)))
    } catch (e: NoSuchFieldException) {
        // Each failure only logs under the UiUtils tag, and the picker keeps its default divider.
        Log.e("UiUtils", errorMessage.invoke(e))
    } catch (e: IllegalAccessException) {
        Log.e("UiUtils", errorMessage.invoke(e))
    } catch (e: IllegalArgumentException) {
        Log.e("UiUtils", errorMessage.invoke(e))
    }
}

@SuppressLint("RestrictedApi")
fun NumberPicker.setSelectionDividersDistance(dimenRes: Int) {
    val errorMessage: (Exception) -> String = DividerDistanceErrorFormatter.INSTANCE

    try {
        val field = javaClass.getDeclaredField("mSelectionDividersDistance")
        field.isAccessible = true
        // getDimensionPixelSize rounds the dimension to whole pixels, and a non-zero size gives at
        // least 1.
        field.setInt(this, resources.getDimensionPixelSize(dimenRes))
    } catch (e: NoSuchFieldException) {
        Log.e("UiUtils", errorMessage.invoke(e))
    } catch (e: IllegalAccessException) {
        Log.e("UiUtils", errorMessage.invoke(e))
    } catch (e: IllegalArgumentException) {
        Log.e("UiUtils", errorMessage.invoke(e))
    }
}
