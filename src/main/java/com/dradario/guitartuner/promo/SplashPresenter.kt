/*
 * Decides where the splash screen leads once startup has finished. On each attach it launches a
 * coroutine on the IO dispatcher. That coroutine waits for the config event, updates the
 * multisubscription preference, waits for the playback controller, then picks main or onboarding
 * and pushes that screen on the main thread. The config event is awaited before any model call, so
 * feature lookups never run ahead of it.
 */
package com.dradario.guitartuner.promo

import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.config.event.ConfigInitializedEvent
import com.dradario.guitartuner.navigation.AppScreen
import com.dradario.guitartuner.navigation.ScreenRouter
import com.dradario.guitartuner.platform.PlaybackController
import com.dradario.guitartuner.mvp.BasePresenter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashPresenter(
    private val configInitializedDeferred: Deferred<ConfigInitializedEvent>,
    private val screenNavigator: ScreenRouter,
    private val consentResolver: PlaybackController,
    private val preferences: AppPreferences,
    private val model: PromoActions
) : BasePresenter<PromoScreenView>(), PromoScreenPresenter {

    /**
     * Back on the splash screen only clears the router's back stack and never pushes a screen.
     */
    override fun onBackPressed() {
        screenNavigator.clearBackStack()
    }

    override fun attachView(view: PromoScreenView) {
        super.attachView(view)
        // Runs on every attach, so reattaching launches another routing coroutine.
        waitInitConsentAndConfig()
    }

    private fun waitInitConsentAndConfig() {
        launch(Dispatchers.IO) {
            configInitializedDeferred.await()
            model.handleMultisubscriptionEnabled()
            consentResolver.awaitReady()
            // A completed onboarding always wins. Otherwise the feature decides, so an uncompleted
            // onboarding with the feature absent gives ONBOARDING.
            val screen = when {
                preferences.isOnboardingCompleted -> AppScreen.MAIN
                model.isOnboardingEnabled() -> AppScreen.ONBOARDING
                else -> AppScreen.MAIN
            }
            // Fragment transactions belong on the main thread.
            withContext(Dispatchers.Main) { screenNavigator.pushScreen(screen, null, false) }
        }
    }
}
