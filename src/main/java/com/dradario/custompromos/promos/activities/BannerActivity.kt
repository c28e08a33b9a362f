/*
 * Shows a fullscreen promo banner. onCreate checks that the intent carries the campaign id, image
 * URL and timeout before it inflates the layout. Each onStart fetches the image through feature
 * storage once a component is available, while a main-thread timer finishes with the error result
 * if the image hasn't arrived in time. A tap on the image reports the click with
 * closePromoWithClickAction as the callback, and the close button and Back both finish as
 * cancelled. onStop drops both the load and the timer, so the next start begins a fresh load and
 * timer.
 */
package com.dradario.custompromos.promos.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.promo.core.R
import app.promo.core.utils.ActivityUtils
import com.dradario.custompromos.promos.promo.CampaignEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_banner.*
import java.util.concurrent.TimeUnit

class BannerActivity : FullscreenOrientatedActivity() {

    private var disposable: Disposable? = null

    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * This is read from the intent on every access, and it is only reached from click handlers
     * that setupView installs after hasRequiredParams has passed.
     */
    private val campaignId: String get() = intent.getStringExtra(PromoActivity.EXTRA_CAMPAIGN_ID)

    private fun hasRequiredParams(): Boolean {
        val keys = arrayOf(
            PromoActivity.EXTRA_CAMPAIGN_ID,
            PromoActivity.ARG_IMAGE_URL,
            PromoActivity.ARG_TIMEOUT_SECONDS
        )
        return ActivityUtils.hasRequiredExtras(intent, keys) { paramKey ->
            reportError("Can't find parameter with key '$paramKey' in intent. Closing promo.")
        }
    }

    private fun setupView() {
        setContentView(R.layout.activity_banner)

        imageView.setOnClickListener {
            CampaignEvents.eventsOf(campaignId)
                .markClicked(this, ::closePromoWithClickAction)
        }

        buttonClose.setOnClickListener {
            handleCloseClick()
        }
    }

    private fun reportError(message: String) {
        Log.e("BannerActivity", message)
    }

    private fun reportWarning(message: String) {
        Log.w("BannerActivity", message)
    }

    private fun handleCloseClick() {
        finishCancelled()
    }

    private fun loadBanner() {
        val url = intent.getStringExtra(PromoActivity.ARG_IMAGE_URL)
        // A missing value reads as 0, and the value is in whole seconds, so 5 becomes a 5000 ms
        // delay below.
        val timeoutSeconds = intent.getIntExtra(PromoActivity.ARG_TIMEOUT_SECONDS, 0)

        val handler = timeoutHandler
        val runnable = Runnable {
            reportWarning(
                "Can't load image due to timeout." +
                        " Url: $url." +
                        " Timeout seconds: $timeoutSeconds"
            )
            finishWithError()
        }

        // dependencies is a BehaviorSubject, so the fetch starts as soon as a component is
        // provided, or at once if one was provided earlier.
        disposable = dependencies
            .flatMap { promosDependencies -> promosDependencies.featureStorage().getImage(url) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Cancel the pending timeout so that a late timer can't close a banner that has
                // already loaded.
                handler.removeCallbacks(runnable)
                progressBar.visibility = View.GONE
                imageView.setImageBitmap(it)
            }, {
                reportError("Can't load image. Error: $it")
                finishWithError()
            })

        handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(timeoutSeconds.toLong()))
    }

    override fun onBackPressed() {
        finishCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra is logged with its key, and the screen finishes with the error result
        // instead of showing the layout.
        if (hasRequiredParams()) {
            setupView()
        } else {
            finishWithError()
        }
    }

    override fun onStart() {
        super.onStart()
        loadBanner()
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
        // The null token clears every pending callback on this handler, including the timeout
        // runnable.
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ActivityUtils.hideSystemUi(this)
        }
    }

}
