/*
 * Initializes the ad SDK once the ad configuration is available and then loads a banner and an
 * interstitial for the "main" placement, all started from the constructor on the app-wide scope
 * with the main dispatcher. The remaining methods pass activity attachment and pause, resume and
 * release calls straight to AdvtManager.
 */
package com.dradario.guitartuner.advertisment

import androidx.fragment.app.FragmentActivity
import com.dradario.guitartuner.coroutines.AppScopeHolder
import app.core.ads.api.AdConfig
import app.core.ads.api.AdvtManager
import app.core.ads.api.AdvtType
import app.core.ads.api.MopubSdk
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TunerAdvtHolder @Inject constructor(
    private val advtManager: AdvtManager,
    private val mopubSdk: MopubSdk,
    private val adConfigDeferred: Deferred<AdConfig>
) {

    init {
        initHolder()
    }

    private fun initHolder() {
        AppScopeHolder.getAppScope().launch(Dispatchers.Main) {
            // Suspends until the configuration is ready, so no SDK setup or ad load happens before
            // it.
            val adConfing = adConfigDeferred.await()
            mopubSdk.initialize(
                adConfing
            ) {
                // Runs in the SDK initialization callback, and the config is set on the manager
                // before loadAds requests any ad.
                advtManager.setAdConfig(adConfing)
                loadAds();
            }
        }
    }

    private fun loadAds(){
        advtManager.loadAd(
            AdvtType.BANNER,
            "main", null
        )
        advtManager.loadAd(
            AdvtType.INTERSTITIAL,
            "main", null
        )
    }

    fun releaseAds(){
        advtManager.release()
    }

    fun pauseAds(){
        advtManager.pause()
    }

    fun resumeAds(){
        advtManager.resume()
    }

    fun attachActivity(activity: FragmentActivity){
        advtManager.attach(activity)
    }


}
