/*
 * Base for promo activities. It holds the component that subclasses subscribe to for their work,
 * relays onActivityResult to registered listeners, and closes the screen with one of three outcome
 * codes. Every outcome is sent as RESULT_OK with the real code stored under EXTRA_RESULT, so
 * callers must read that extra instead of the Android result code.
 */
package com.dradario.custompromos.promos.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.promo.core.activity.ActivityResultSource
import app.promo.component.FeatureComponent
import io.reactivex.subjects.BehaviorSubject

abstract class PromoActivity : AppCompatActivity(), ActivityResultSource {

    companion object {
        const val EXTRA_RESULT = "PromoActivity.Result"

        /**
         * This reuses Android's canceled value, but it still travels inside EXTRA_RESULT with
         * RESULT_OK as the Android result.
         */
        const val RESULT_CANCELLED = Activity.RESULT_CANCELED
        const val RESULT_ERROR = 5567
        const val RESULT_CLICK_ACTION = 4541

        const val EXTRA_CAMPAIGN_ID = "campaignId"
        const val ARG_TIMEOUT_SECONDS = "timeoutSeconds"
        const val ARG_IMAGE_URL = "imageUrl"
    }

    /**
     * The subject replays the latest component to late subscribers, so subclasses may subscribe
     * before or after provideDependencies is called.
     */
    val dependencies: BehaviorSubject<FeatureComponent> = BehaviorSubject.create()
    /**
     * LinkedHashSet dispatches in registration order and ignores a listener that is added twice.
     */
    private val resultListeners: MutableSet<ActivityResultSource.OnActivityResultListener> = LinkedHashSet()

    init {
        dependencies.w()!!
    }

    internal fun provideDependencies(provider: FeatureComponent) {
        dependencies.onNext(provider)
    }

    private fun finishWithResult(code: Int) {
        val extras = Bundle()
        extras.putInt(EXTRA_RESULT, code)
        setResult(Activity.RESULT_OK, Intent().putExtras(extras))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        resultListeners.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun addOnActivityResultListener(listener: ActivityResultSource.OnActivityResultListener) {
        resultListeners.add(listener)
    }

    override fun removeOnActivityResultListener(listener: ActivityResultSource.OnActivityResultListener) {
        resultListeners.remove(listener)
    }

    protected fun closePromoWithClickAction() {
        finishWithResult(RESULT_CLICK_ACTION)
    }

    protected fun finishCancelled() {
        finishWithResult(RESULT_CANCELLED)
    }

    protected fun finishWithError() {
        finishWithResult(RESULT_ERROR)
    }


}
