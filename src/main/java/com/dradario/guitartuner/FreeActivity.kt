/*
 * Activity variant that, after the base setup, injects its own fields, starts lifecycleManager and
 * the consent listener, and registers promo handlers with configHelper; onDestroy undoes the first
 * two.
 */
package com.dradario.guitartuner

import android.os.Bundle
import com.dradario.custoppromos.PromoConstants.PromoType
import com.dradario.custoppromos.promos.interceptors.CustomPromoProxyInterceptor
import com.dradario.guitartuner.feature.InterstitialPromoHandler
import com.dradario.guitartuner.lifecycle.LifecycleManager
import com.dradario.guitartuner.platform.PlaybackController
import javax.inject.Inject

open class FreeActivity : BaseActivity() {

    @Inject lateinit var interstitialInterceptor: InterstitialPromoHandler
    @Inject lateinit var customPromoInterceptor: CustomPromoProxyInterceptor
    @Inject lateinit var lifecycleManager: LifecycleManager
    @Inject lateinit var consentResolver: PlaybackController

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate, which creates activitySubComponent; the @Inject fields above
        // are unset until this runs.
        activitySubComponent.injectFreeActivity(this)
        // These are paired with the dispose and pause calls in onDestroy, so each creation is
        // matched by one teardown. release() attaches the consent listener, pause() detaches it.
        lifecycleManager.init()
        consentResolver.release()
        configurePromos()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleManager.dispose()
        consentResolver.pause()
    }

    private fun configurePromos() {
        // Runs after injection since both handlers are injected fields; each is registered under
        // its own promo type.
        configHelper.setAdapter(PromoType.Interstitial, interstitialInterceptor)
        configHelper.setAdapter(PromoType.CustomAction, customPromoInterceptor)
    }
}
