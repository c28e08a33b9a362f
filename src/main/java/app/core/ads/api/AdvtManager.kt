package app.core.ads.api

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Loads and shows the banner and the interstitial and passes their events to the listeners.
 * Nothing is loaded or shown while the user is ad-free (premium or multisubscription).
 */
class AdvtManager(
    private val bannerAdvt: BannerAdvt<*>,
    private val interstitialAdvt: InterstitialAdvt,
    private val isAdFree: () -> Boolean
) {
    private val listeners = CopyOnWriteArrayList<AdvtListener>()
    private var adConfig: AdConfig? = null
    private var paused = false

    private val dispatcher = object : AdvtListener() {
        override fun onAdvtLoaded(advt: Advt) = listeners.forEach { it.onAdvtLoaded(advt) }
        override fun onAdvtFailed(advt: Advt, error: AdvtError) = listeners.forEach { it.onAdvtFailed(advt, error) }
        override fun onAdvtShown(advt: Advt) = listeners.forEach { it.onAdvtShown(advt) }
        override fun onAdvtClicked(advt: Advt) = listeners.forEach { it.onAdvtClicked(advt) }
        override fun onAdvtClosed(advt: Advt) {
            listeners.forEach { it.onAdvtClosed(advt) }
            // The next interstitial is fetched once this one is gone.
            val placement = advt.placement
            if (advt is InterstitialAdvt && placement != null) loadAd(AdvtType.INTERSTITIAL, placement, null)
        }
        override fun onAdvtCompleted(advt: Advt) = listeners.forEach { it.onAdvtCompleted(advt) }
    }

    init {
        bannerAdvt.listener = dispatcher
        interstitialAdvt.listener = dispatcher
    }

    fun setAdConfig(config: AdConfig) {
        adConfig = config
    }

    fun addListener(listener: AdvtListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AdvtListener) {
        listeners.remove(listener)
    }

    /**
     * Requests an ad of the given type; the listener, if given, also gets this manager's events.
     * Returns false when nothing was requested (ad-free, no config or no ad unit).
     */
    fun loadAd(type: AdvtType, placement: String, listener: AdvtListener?): Boolean {
        val config = adConfig ?: return false
        if (isAdFree()) return false
        listener?.let { addListener(it) }
        val (advt, adUnitId) = when (type) {
            AdvtType.BANNER -> bannerAdvt to config.bannerId
            AdvtType.INTERSTITIAL -> interstitialAdvt to config.interstitialId
        }
        if (adUnitId.isEmpty()) return false
        advt.load(adUnitId, placement)
        return true
    }

    /**
     * Shows a loaded interstitial on the activity (the banner shows itself in its view). An ad that
     * cannot be shown is reported to the listeners as failed.
     */
    fun showAdvt(type: AdvtType, activity: Activity, placement: String?): Boolean {
        val advt = if (type == AdvtType.BANNER) bannerAdvt else interstitialAdvt
        if (isAdFree() || !advt.isLoaded || !advt.show(activity)) {
            dispatcher.onAdvtFailed(advt, if (isAdFree()) AdvtError.UnknownError("ad_free") else AdvtError.NoFillError)
            return false
        }
        return true
    }

    /**
     * The screen showing the banner is in front again; a user who became ad-free meanwhile loses
     * the banner.
     */
    fun attach(activity: Activity) {
        if (isAdFree()) {
            bannerAdvt.release()
            return
        }
        resume()
    }

    fun pause() {
        paused = true
        bannerAdvt.pause()
    }

    fun resume() {
        if (!paused) return
        paused = false
        bannerAdvt.resume()
    }

    fun release() {
        bannerAdvt.release()
        interstitialAdvt.release()
    }
}
