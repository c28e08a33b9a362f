package app.core.ads.api

import android.content.Context
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

/**
 * Starts the MoPub SDK with an ad unit of the config; the callback runs once it is ready.
 */
class MopubSdk(private val context: Context) {
    fun initialize(config: AdConfig, onInitialized: () -> Unit) {
        val adUnitId = config.bannerId.ifEmpty { config.interstitialId }
        MoPub.initializeSdk(context, SdkConfiguration.Builder(adUnitId).build()) { onInitialized() }
    }
}
