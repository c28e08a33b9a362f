/*
 * Extends the MoPub banner view so that a listener implementing ShownListener is told after the
 * base handling each time the banner reports being shown.
 */
package com.dradario.mopub.banner

import android.content.Context
import android.util.AttributeSet
import com.mopub.mobileads.MoPubView

class MopubBannerView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : MoPubView(context, attr) {
    private var shownListener: ShownListener? = null

    override fun onAdShown() {
        super.onAdShown()
        shownListener?.onBannerShown(this)
    }

    override fun setBannerAdListener(listener: BannerAdListener) {
        super.setBannerAdListener(listener)
        // Setting a listener that isn't a ShownListener keeps the earlier shownListener, so it is
        // still called.
        if (listener is ShownListener) shownListener = listener
    }

    interface ShownListener : BannerAdListener {
        fun onBannerShown(banner: MoPubView)
    }
}
