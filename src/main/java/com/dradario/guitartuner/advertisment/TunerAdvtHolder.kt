package com.dradario.guitartuner.advertisment

import androidx.fragment.app.FragmentActivity
import com.dradario.guitartuner.coroutines.AppScopeHolder
import sdk.core.ads.manager.AdType
import sdk.core.ads.manager.AdvtManager
import sdk.core.ads.manager.config.AdConfig
import sdk.core.mopub.MopubSdk
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TunerAdvtHolder @Inject constructor(
    private val advtManager: AdvtManager,
    private val mopubSdk: MopubSdk,
    private val adConfigDeferred: Deferred<AdConfig>
) {

    /**
     * Construction immediately starts the asynchronous ad setup.
     */
    init {
        initHolder()
    }

    private fun initHolder() {
        // Runs on the main thread in the application scope, so it is not tied to any activity.
        AppScopeHolder.getAppScope().launch(Dispatchers.Main) {
            val adConfing = adConfigDeferred.await()
            mopubSdk.initialize(
                adConfing
            ) {
                // Runs in the SDK's initialization callback, so the config is set and ads are
                // requested only after the SDK has initialized.
                advtManager.setAdConfig(adConfing)
                loadAds();
            }
        }
    }

    private fun loadAds(){
        advtManager.loadAd(
            AdType.BANNER,
            "main", null
        )
        advtManager.loadAd(
            AdType.INTERSTITIAL,
            "main", null
        )
    }

    fun releaseAds(){
        advtManager.release()
    }

    fun resumeAds(){
        advtManager.resume()
    }

    fun attachActivity(activity: FragmentActivity){
        advtManager.attach(activity)
    }


}
