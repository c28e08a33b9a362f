/*
 * Wraps a MoPubInterstitial as the interstitial slot. Each load builds a new MoPub interstitial
 * for the activity given at construction. Its callbacks go to the current listener, and a
 * dismissal is reported as closed.
 */
package app.core.ads.api

import android.app.Activity
import app.ads.mopub.AdvtErrorMapperKt
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

/**
 * The interstitial over MoPub's interstitial, for the activity it was made for.
 */
class MopubInterstitialAdvt(private val activity: Activity) : InterstitialAdvt() {
    private var interstitial: MoPubInterstitial? = null

    override val isLoaded: Boolean
        get() = interstitial?.isReady == true

    override fun load(adUnitId: String, placement: String) {
        this.placement = placement
        // The previous interstitial is destroyed before it is replaced, so only one exists at a
        // time.
        interstitial?.destroy()
        interstitial = MoPubInterstitial(activity, adUnitId).apply {
            setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
                override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
                    listener?.onAdvtLoaded(this@MopubInterstitialAdvt)
                }

                override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                    listener?.onAdvtFailed(this@MopubInterstitialAdvt, AdvtErrorMapperKt.mapToAdvtError(errorCode))
                }

                override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                    listener?.onAdvtShown(this@MopubInterstitialAdvt)
                }

                override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
                    listener?.onAdvtClicked(this@MopubInterstitialAdvt)
                }

                override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                    // The manager's dispatcher answers onAdvtClosed by loading the next
                    // interstitial for the same placement.
                    listener?.onAdvtClosed(this@MopubInterstitialAdvt)
                }
            })
            load()
        }
    }

    /**
     * Returns false when nothing has been loaded; otherwise it returns MoPub's answer.
     */
    override fun show(activity: Activity) = interstitial?.show() == true

    override fun release() {
        interstitial?.destroy()
        // Clearing the reference makes isLoaded false until the next load.
        interstitial = null
    }
}
