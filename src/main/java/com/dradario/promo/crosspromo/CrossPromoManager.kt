package com.dradario.promo.crosspromo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.dradario.promo.crosspromo.appsflyer.AppsFlyerAdTracker
import com.dradario.promo.crosspromo.model.StoreLink

/**
 * Opens the maker's other apps: an installed app is launched, otherwise the click is handed to the
 * tracker, which opens the store page through the tracking link.
 */
open class CrossPromoManager @JvmOverloads constructor(
    context: Context,
    private val adTracker: AdTracker = AppsFlyerAdTracker(context)
) : CrossPromoOpener {

    private val appContext: Context = context.applicationContext

    override fun open(from: CrossPromoApp, to: CrossPromoApp, promo: CrossPromo) {
        openOrTrack(from, to, Placement.Popups(promo.url))
    }

    fun openStore(from: CrossPromoApp, to: CrossPromoApp, link: StoreLink) {
        openOrTrack(from, to, Placement.MoreApps(link.position, link.url))
    }

    private fun openOrTrack(from: CrossPromoApp, to: CrossPromoApp, placement: Placement) {
        val launchIntent = appContext.packageManager.getLaunchIntentForPackage(to.packageName)
        if (launchIntent != null) {
            try {
                appContext.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            } catch (e: ActivityNotFoundException) {
                // falls through to the store
            }
        }
        adTracker.track(from, to, placement)
    }
}
