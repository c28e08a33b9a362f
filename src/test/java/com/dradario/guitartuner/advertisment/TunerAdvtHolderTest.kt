/*
 * Checks that the ad holder loads nothing until its ad config arrives. While the deferred config
 * is still pending and the main looper is drained, the banner view has no child. Once the config
 * completes and the looper runs again, the banner holds one view and the interstitial reports
 * loaded. An attach, pause and resume cycle runs before those checks.
 */
package com.dradario.guitartuner.advertisment

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.core.ads.api.AdConfig
import app.core.ads.api.AdvtManager
import app.core.ads.api.MopubBannerAdvt
import app.core.ads.api.MopubInterstitialAdvt
import app.core.ads.api.MopubSdk
import com.dradario.guitartuner.coroutines.AppScopeHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TunerAdvtHolderTest {
    @Test
    fun holderLoadsBannerAndInterstitialOnceTheConfigArrives() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app scope is set to a MainScope before the holder is built.
        AppScopeHolder.setAppScope(MainScope())
        val banner = MopubBannerAdvt(activity)
        val interstitial = MopubInterstitialAdvt(activity)
        val config = CompletableDeferred<AdConfig>()
        val holder = TunerAdvtHolder(AdvtManager(banner, interstitial) { false }, MopubSdk(activity), config)
        // Runs all posted tasks first, so the empty banner shows that nothing was loaded without a
        // config.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, banner.view.childCount)

        // Completing the deferred is the only change before the next idle, which runs whatever
        // work the config starts.
        config.complete(AdConfig("banner-unit", "interstitial-unit"))
        shadowOf(Looper.getMainLooper()).idle()
        // The attach, pause and resume calls run after loading; the assertions below show that
        // both ads are still loaded afterwards.
        holder.attachActivity(activity)
        holder.pauseAds()
        holder.resumeAds()

        assertEquals(1, banner.view.childCount)
        assertTrue(interstitial.isLoaded)
    }
}
