/*
 * Handles consent-library callbacks for the app: analytics consent pauses or resumes the analyst,
 * and a support request opens the email support screen from a coroutine on a main-dispatcher
 * JobScope. init calls createJob on that scope and dispose cancels it, bracketing the work
 * contactSupport launches.
 */
package com.dradario.guitartuner.consent

import app.analytics.Analyst
import com.dradario.gdpr.android.controller.ConsentListener
import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.coroutines.JobScope
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.lifecycle.LifecycleHandler
import com.dradario.guitartuner.support.SupportFeature
import com.dradario.guitartuner.support.SupportScreenParams
import com.dradario.guitartuner.navigation.AppScreen
import com.dradario.guitartuner.navigation.ScreenRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

class AndroidConsentListener @Inject constructor(
    private val analyst: Analyst,
    private val screenNavigator: ScreenRouter,
    private val featureSource: FeatureSource,
    private val preferences: AppPreferences
) : ConsentListener, LifecycleHandler, CoroutineScope {

    private val scope = JobScope(Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun dispose() {
        disposeScope()
    }

    /**
     * Consent updates and results need no action here.
     */
    override fun onConsentUpdated(consent: Boolean) = Unit

    override fun setAnalyticsConsent(consent: Boolean) {
        // Refused consent pauses analytics and granted consent resumes it.
        analyst.setPaused(!consent)
    }

    override fun onConsentResult(consent: Boolean) = Unit

    override fun contactSupport() {
        // With a SupportFeature, the screen gets its email and the premium flag; without one,
        // default params are used.
        launch {
            val feature = featureSource.getFeature(SupportFeature::class)
            val params = feature?.run {
                SupportScreenParams(email, preferences.isPremium)
            } ?: SupportScreenParams()
            screenNavigator.pushScreen(AppScreen.EMAIL_SUPPORT, params, false)
        }
    }

    override fun init() {
        startScope()
    }

    fun disposeScope() {
        scope.cancel()
    }

    fun startScope() {
        scope.createJob()
    }
}
