/*
 * Holds app startup until GDPR consent is given: awaitReady suspends until the GDPR library
 * reports a positive result and requests the consent dialog at most once per wait cycle. The
 * constructor initializes GDPR with an analytics logger, the PROD environment and an advertising
 * id provider. pause and release detach and reattach the injected listener, and isPlaying reports
 * whether stored consent is accepted. The dialog is built in a coroutine on a main-dispatcher
 * JobScope, with privacy links from a feature when one is available.
 */
package com.dradario.guitartuner.consent

import androidx.fragment.app.FragmentActivity
import app.analytics.Analyst
import app.gdpr.advertising.AdvertisingIdProvider
import app.gdpr.analytics.GdprAnalyticsLogger
import com.dradario.gdpr.android.controller.ConsentDialogConfig
import com.dradario.gdpr.android.controller.ConsentListener
import com.dradario.gdpr.android.controller.GDPR
import com.dradario.gdpr.base.ConsentLanguage
import com.dradario.gdpr.base.ConsentMode
import com.dradario.gdpr.base.Environment
import com.dradario.gdpr.base.PrivacyPolicies
import com.dradario.gdpr.base.PrivacyPolicyLink
import com.dradario.gdpr.st.PrivacyLink
import com.dradario.gdpr.st.PrivacySettingsFeature
import com.dradario.guitartuner.coroutines.JobScope
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.lifecycle.LifecycleHandler
import com.dradario.guitartuner.platform.PlaybackController
import com.dradario.guitar.tuner.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

class AndroidConsentResolver @Inject constructor(
    analyst: Analyst,
    private val activity: FragmentActivity,
    private val consentListener: ConsentListener,
    private val featureSource: FeatureSource
) : PlaybackController, LifecycleHandler, CoroutineScope {

    private val scope = JobScope(Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set when the dialog has been requested, so waits started while it is pending only register a
     * listener instead of showing it again.
     */
    private var consentGiven = false

    init {
        GDPR.initialize(
            GdprAnalyticsLogger(analyst),
            Environment.PROD,
            AdvertisingIdProvider(activity)
        )
    }

    override suspend fun awaitReady() {
        // Resumes only on a positive consent result; negative results keep it waiting. The
        // listener is registered before the dialog is shown, so a result cannot arrive unheard.
        suspendCancellableCoroutine<Unit> { continuation ->
            val consentListener = object : ConsentListener {
                override fun onConsentResult(consent: Boolean) {
                    // Reset on any answer: after a refusal the GDPR library relaunches the host
                    // (closeConsent), and the next awaitReady() shows the dialog again.
                    consentGiven = false
                    if (consent) {
                        // The listener is removed before the continuation resumes.
                        GDPR.removeListener(this).also { continuation.resume(Unit) }
                    }
                }

                override fun contactSupport() = Unit

                override fun onConsentUpdated(consent: Boolean) = Unit

                override fun setAnalyticsConsent(consent: Boolean) = Unit
            }
            // A wait cancelled before the answer (the splash stopped while the privacy settings
            // screen is open) lets the next wait ask again, which answers at once for a stored
            // consent.
            continuation.invokeOnCancellation {
                GDPR.removeListener(consentListener)
                consentGiven = false
            }
            GDPR.addListener(consentListener)
            // A concurrent wait only adds its listener and relies on the dialog already requested.
            if (!consentGiven) {
                consentGiven = true
                showConsentDialogIfNeeded()
            }
        }
    }

    override fun dispose() {
        disposeScope()
    }

    override fun init() {
        startScope()
    }

    /**
     * Detaches the injected listener; release attaches it again.
     */
    override fun pause() {
        GDPR.removeListener(consentListener)
    }

    override fun release() {
        GDPR.addListener(consentListener)
    }

    /**
     * Reports the stored consent state, not whether a wait is in progress.
     */
    override fun isPlaying(): Boolean = GDPR.getConsentState().isAccepted()

    fun startScope() {
        scope.createJob()
    }

    fun disposeScope() {
        scope.cancel()
    }

    private fun showConsentDialogIfNeeded() {
        launch {
            // Runs on the main dispatcher, so the dialog is requested after awaitReady has already
            // registered its listener.
            val feature = featureSource.getFeature(PrivacySettingsFeature::class)
            val settings = buildSettings(feature)
            GDPR.showConsentDialog(
                ConsentDialogConfig(
                    activity.getString(R.string.app_name),
                    ConsentMode.STRICT,
                    ConsentLanguage.Default,
                    settings
                )
            )
        }
    }

    /**
     * Without the feature, default policies from ConsentPrivacyPolicies are used; otherwise the
     * advertising and analytics links are each converted to PrivacyPolicyLink by title and url.
     */
    private fun buildSettings(feature: PrivacySettingsFeature?): PrivacyPolicies {
        return if (feature == null) {
            ConsentPrivacyPolicies.getPolicies()
        } else {
            PrivacyPolicies(
                feature.advtLinks.map { it.toLink() },
                feature.analyticsLinks.map { it.toLink() }
            )
        }
    }

    private fun PrivacyLink.toLink(): PrivacyPolicyLink {
        return PrivacyPolicyLink(title, url)
    }
}
