package app.core.ads.api

import android.app.Activity

/**
 * One ad slot of the network: loads for an ad unit and placement, shows, and reports its events to
 * the listener the manager sets.
 */
abstract class Advt(val type: AdvtType) {
    var listener: AdvtListener? = null
    var placement: String? = null
        protected set

    abstract val isLoaded: Boolean

    abstract fun load(adUnitId: String, placement: String)

    abstract fun show(activity: Activity): Boolean

    open fun pause() {}

    open fun resume() {}

    abstract fun release()
}

/**
 * A banner: its view is placed by the screen and fills itself when loaded.
 */
abstract class BannerAdvt<V : android.view.View> : Advt(AdvtType.BANNER) {
    abstract val view: V
}

abstract class InterstitialAdvt : Advt(AdvtType.INTERSTITIAL)

/**
 * An interstitial that rewards the user when watched to the end.
 */
abstract class RewardedAdvt : InterstitialAdvt()
