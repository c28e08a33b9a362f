package com.dradario.guitartuner.promo

import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.config.event.ConfigInitializedEvent
import com.dradario.guitartuner.navigation.AppScreen
import com.dradario.guitartuner.navigation.ScreenRouter
import com.dradario.guitartuner.platform.PlaybackController
import com.dradario.guitartuner.mvp.BasePresenter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.w0

class SplashPresenter(
    private val configInitializedDeferred: Deferred<ConfigInitializedEvent>,
    private val screenNavigator: ScreenRouter,
    private val consentResolver: PlaybackController,
    private val preferences: AppPreferences,
    private val model: PromoActions
) : BasePresenter<SplashView>(), PromoPresenter {

    /**
     * Back clears the whole back stack instead of returning to a previous screen.
     */
    override fun onBackPressed() {
        screenNavigator.clearBackStack()
    }

    override fun attachView(view: SplashView) {
        super.attachView(view)
        // Every attach launches a new wait, so reattaching can push a screen again.
        waitInitConsentAndConfig()
    }

    private fun waitInitConsentAndConfig() {
        // Config must be ready before the model reads features; consent is awaited last.
        launch(w0.b()) {
            configInitializedDeferred.await()
            model.handleMultisubscriptionEnabled()
            consentResolver.awaitReady()
            when {
                // A finished onboarding always goes to main, whatever the onboarding feature says.
                preferences.isOnboardingPassed() -> screenNavigator.pushScreen(AppScreen.MAIN)
                model.isOnboardingEnabled() -> screenNavigator.pushScreen(AppScreen.ONBOARDING)
                else -> screenNavigator.pushScreen(AppScreen.MAIN)
            }
        }
    }
}
