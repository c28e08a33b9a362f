package com.dradario.promo.crosspromo.appsflyer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a tracking link (it redirects to the store page of the promoted app), or a store link
 * directly; when nothing can view it, falls back to the store page of the package.
 */
class CrossPromoTracker(context: Context) {

    private val appContext: Context = context.applicationContext

    fun execute(url: String, packageName: String) {
        if (!view(url)) {
            if (!view("market://details?id=$packageName")) {
                view("https://play.google.com/store/apps/details?id=$packageName")
            }
        }
    }

    private fun view(url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            appContext.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
