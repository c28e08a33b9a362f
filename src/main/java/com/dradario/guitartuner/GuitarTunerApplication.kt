/*
 * Application that, in the main process only, sets up GDPR, builds and injects the app component,
 * installs a logger, creates the app coroutine scope, counts the session and logs install-day
 * events, then starts OneSignal and the user session. Other processes only start
 * AppMetricsInitializer. The application itself is the CoroutineScope handed to AppScopeHolder,
 * and it serves the injected CommonEventLogger as its FcmComponentProvider component.
 */
package com.dradario.guitartuner

import androidx.multidex.MultiDexApplication
import app.analytics.Analyst
import app.core.analytics.metrics.AppMetricsInitializer
import app.core.analytics.metrics.isMainProcess
import app.analytics.tracking.events.CommonEventLogger
import com.dradario.analytics.common.subsstatepushes.fcm.FcmComponentProvider
import com.dradario.gdpr.android.controller.GdprController
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.coroutines.AppScopeHolder
import com.dradario.guitartuner.di.component.AppComponent
import com.dradario.guitartuner.di.component.AppComponentImpl
import com.onesignal.OneSignal
import app.user.session.UserSessionManager
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

open class GuitarTunerApplication : MultiDexApplication(), CoroutineScope,
    FcmComponentProvider {

    lateinit var appComponent: AppComponent
        private set

    private lateinit var job: Job

    @Inject
    lateinit var commonEventLogger: CommonEventLogger

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var analyst: Analyst

    @Inject
    lateinit var userSessionManager: UserSessionManager

    override fun onCreate() {
        super.onCreate()
        if (isMainProcess(this)) {
            initGdpr()
            initAppComponent()
            initErrorHandler()
            initCoroutineJob()
            trackDailyUsage()
            initOneSignal()
            startUserSession()
        } else {
            // Outside the main process appComponent, job and the injected fields stay unset, so
            // reading any of them there throws.
            val appMetricsAppSecret = getString(R.string.appmetrics_app_id_prod)
            AppMetricsInitializer(
                this,
                appMetricsAppSecret
            )
        }
    }

    private fun initAppComponent() {
        appComponent = AppComponentImpl.builder()
            .bindApplication(this)
            .build()
        appComponent.injectApplication(this)
    }

    override fun getComponent() = commonEventLogger

    /**
     * SupervisorJob lets one failing child coroutine fail without cancelling the others; reading
     * this before initCoroutineJob throws because job is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private fun initCoroutineJob() {
        job = SupervisorJob()
        AppScopeHolder.setAppScope(this)
    }

    private fun initGdpr() {
        GdprController.initialize(this)
    }

    private fun initErrorHandler() {
        GlobalLogger.setLogger(AndroidLogger())
    }

    private fun initOneSignal() {
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.onesignal_app_id))
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
    }

    private fun trackDailyUsage() {
        preferences.sessionCounter = preferences.sessionCounter + 1

        // takeIf passes only a true result on; then, with a non-null installDateRange, the event
        // day_ plus that range is logged when checkAndMarkInterval returns false.
        preferences.checkInstallDate().takeIf { it }?.let {
            preferences.installDateRange?.let { range ->
                if (!preferences.checkAndMarkInterval(range))
                    analyst.logSimpleEvent("day_$range")
            }
        }

        // The first session marks a new user.
        if (preferences.sessionCounter == 1) {
            // The counter was incremented above, so this holds only when it was 0 before this
            // launch.
            preferences.isNewUser = true
        }
    }

    private fun startUserSession() {
        userSessionManager.start()
    }
}
