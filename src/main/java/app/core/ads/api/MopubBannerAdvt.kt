/*
 * Wraps a MoPub banner view as the BannerAdvt slot. The view's callbacks set the loaded flag and
 * pass load, failure, click and shown events to the current listener. Failures go through the
 * error mapper.
 */
package app.core.ads.api

import android.content.Context
import app.ads.mopub.AdvtErrorMapperKt
import com.dradario.mopub.banner.MopubBannerView
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

/**
 * The banner over MoPub's banner view.
 */
class MopubBannerAdvt(context: Context) : BannerAdvt<MopubBannerView>() {
    override val view = MopubBannerView(context)
    /**
     * Only the loaded callback sets this to true, and only release sets it back to false.
     */
    override var isLoaded = false
        private set

    init {
        view.setBannerAdListener(object : MopubBannerView.ShownListener {
            override fun onBannerLoaded(banner: MoPubView) {
                isLoaded = true
                listener?.onAdvtLoaded(this@MopubBannerAdvt)
            }

            override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                listener?.onAdvtFailed(this@MopubBannerAdvt, AdvtErrorMapperKt.mapToAdvtError(errorCode))
            }

            override fun onBannerClicked(banner: MoPubView) {
                listener?.onAdvtClicked(this@MopubBannerAdvt)
            }

            override fun onBannerExpanded(banner: MoPubView) {}

            override fun onBannerCollapsed(banner: MoPubView) {}

            override fun onBannerShown(banner: MoPubView) {
                listener?.onAdvtShown(this@MopubBannerAdvt)
            }
        })
    }

    override fun load(adUnitId: String, placement: String) {
        // The placement is stored so listeners can read it from the slot.
        this.placement = placement
        // The ad unit is set on the view before loading, so each load uses the latest id.
        view.setAdUnitId(adUnitId)
        view.loadAd()
    }

    /**
     * A banner shows in its own view as soon as it is loaded.
     */
    override fun show(activity: android.app.Activity) = isLoaded

    override fun release() {
        isLoaded = false
        // Destroying the view means the slot needs a fresh load to show again.
        view.destroy()
    }
}
