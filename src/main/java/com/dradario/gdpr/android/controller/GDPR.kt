package com.dradario.gdpr.android.controller

import com.dradario.gdpr.android.controller.events.AcceptedEvent
import com.dradario.gdpr.android.controller.events.EventLogger
import com.dradario.gdpr.android.controller.events.PrivacySettingsEvent
import com.dradario.gdpr.android.controller.events.SettingsSavedEvent
import com.dradario.gdpr.base.AdvertisingIdSource
import com.dradario.gdpr.base.ConsentResult
import com.dradario.gdpr.base.DialogType
import com.dradario.gdpr.base.Environment
import com.dradario.gdpr.base.analytics.Analytics
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

/**
 * The consent API the app calls: listeners, the stored state and the consent popup. The answers
 * come back from the dialog and the settings screens.
 */
object GDPR {
    internal const val CONSENT_VERSION = 1
    internal const val REQUEST_CODE_POPUP = 7301
    internal const val REQUEST_CODE_SETTINGS = 7302

    private val listeners = CopyOnWriteArraySet<ConsentListener>()
    // the advertising id is read off the main thread
    private val eventExecutor = Executors.newSingleThreadExecutor()
    private var eventLogger: EventLogger? = null
    private var advertisingIdSource: AdvertisingIdSource? = null
    internal var environment: Environment = Environment.PROD
        private set
    internal var params: ConsentParams? = null
        private set

    fun initialize(analytics: Analytics, environment: Environment, advertisingIdSource: AdvertisingIdSource) {
        eventLogger = EventLogger(analytics)
        this.environment = environment
        this.advertisingIdSource = advertisingIdSource
    }

    fun addListener(listener: ConsentListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ConsentListener) {
        listeners.remove(listener)
    }

    fun getConsentState(): ConsentState = GdprController.storage().state

    /**
     * Shows the consent popup unless the consent was already given; then the listeners get the
     * stored choices and a positive result at once.
     */
    fun showConsentDialog(config: ConsentDialogConfig) {
        val consentParams = ConsentParams(config.language, config.appName, config.mode, config.policies)
        params = consentParams
        val state = getConsentState()
        if (state.isAccepted()) {
            listeners.forEach {
                it.onConsentUpdated(state.advertisingEnabled)
                it.setAnalyticsConsent(state.analyticsEnabled)
                it.onConsentResult(true)
            }
            return
        }
        GdprController.navigator.showConsentDialog(
            consentParams,
            ConsentResult(DialogType.GDPR, CONSENT_VERSION),
            REQUEST_CODE_POPUP
        )
    }

    internal fun onAccepted(dialogType: DialogType) {
        GdprController.storage().save(advertising = true, analytics = true)
        val source = advertisingIdSource
        log { AcceptedEvent(dialogType, source?.getAdvertisingId() ?: "") }
        listeners.forEach {
            it.onConsentUpdated(true)
            it.setAnalyticsConsent(true)
            it.onConsentResult(true)
        }
    }

    /**
     * Saving the settings is an answer too: from the popup it ends the popup with a positive
     * result.
     */
    internal fun onSettingsSaved(popup: Boolean, advertising: Boolean, analytics: Boolean) {
        GdprController.storage().save(advertising, analytics)
        log { SettingsSavedEvent(DialogType.GDPR, popup, advertising, analytics) }
        listeners.forEach {
            it.onConsentUpdated(advertising)
            it.setAnalyticsConsent(analytics)
            if (popup) it.onConsentResult(true)
        }
    }

    /**
     * The popup was left without an answer: the host is relaunched (closeConsent) so that it asks
     * again, and the listeners get a negative result.
     */
    internal fun onDeclined() {
        GdprController.navigator.closeConsent()
        listeners.forEach { it.onConsentResult(false) }
    }

    internal fun onPrivacySettingsOpened(popup: Boolean) {
        log { PrivacySettingsEvent(if (popup) EventLogger.Source.POPUP else EventLogger.Source.SETTINGS) }
    }

    internal fun contactSupport() {
        listeners.forEach { it.contactSupport() }
    }

    private fun log(event: () -> com.dradario.gdpr.android.controller.events.AnalyticsEvent) {
        val logger = eventLogger ?: return
        eventExecutor.execute { logger.logEvent(event()) }
    }
}
