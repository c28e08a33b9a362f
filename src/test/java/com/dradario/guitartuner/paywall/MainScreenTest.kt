/*
 * Drives MainPresenter with fakes for everything it talks to. A navigator records each opened
 * screen in opened, and a feature source answers from paywall or from a pending config. A one-slot
 * channel receives config events, and a MainScreen records banner visibility. open() installs the
 * app scope and attaches the screen, so the first navigation and banner state exist before any
 * assertion. tap() forwards a tab click and then waits, so work the click started can settle.
 * tearDown closes the screen and cancels the scope, which ends any coroutine a test leaves behind.
 */
package com.dradario.guitartuner.paywall

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.TuningScreenEvents
import app.core.features.Feature
import com.dradario.guitartuner.TunerPreferences
import com.dradario.guitartuner.config.event.ConfigEvent
import com.dradario.guitartuner.config.event.ConfigEventIdle
import com.dradario.guitartuner.coroutines.AppScopeHolder
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.mvp.RecordingAnalyst
import com.dradario.guitartuner.mvp.TestScreen
import com.dradario.guitartuner.mvp.idleUntil
import com.dradario.guitartuner.navigation2.Navigator
import com.dradario.guitartuner.navigation2.ScreenType
import com.dradario.guitartuner.ui.purchase.feature.PurchaseScreenFeature
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

/** What MainFragment shows around the tabs: the banner space. */
class MainScreen : TestScreen(), PaywallView {
    /**
     * Null until the presenter calls one of the two methods. Shown progress maps to false and
     * hidden progress to true, and the tests read banner visibility from this field.
     */
    var bannerShown: Boolean? = null
    override fun showProgress() { bannerShown = false }
    override fun hideProgress() { bannerShown = true }
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Main dispatcher with a supervisor job, so one failing child does not cancel its siblings.
     * Cancelling it in tearDown stops everything launched in this scope.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val preferences = TunerPreferences(context)
    private val analyst = RecordingAnalyst()
    private val opened = ArrayList<ScreenType>()
    private val tabs = object : Navigator {
        override fun goBack() {}
        override fun navigateTo(screen: ScreenType) { opened += screen }
    }
    /**
     * Returned for PurchaseScreenFeature whenever config is null. The feature source reads this
     * field on every request rather than once, so a test can change it between taps.
     */
    private var paywall: PurchaseScreenFeature? = PurchaseScreenFeature(enabled = true)
    /**
     * When set, every feature request gets this same deferred, which lets a test hold the check
     * open and complete it later.
     */
    private var config: CompletableDeferred<PurchaseScreenFeature?>? = null
    private val features = object : FeatureSource {
        // The cast is unchecked because one deferred answers every feature class. With config
        // unset, classes other than PurchaseScreenFeature get null.
        @Suppress("UNCHECKED_CAST")
        override fun <FeatureT : Feature> getFeatureAsync(featureClass: KClass<FeatureT>): Deferred<FeatureT?> =
            (config ?: CompletableDeferred(if (featureClass == PurchaseScreenFeature::class) paywall else null)) as Deferred<FeatureT?>
    }
    /**
     * A buffer of one lets a single event wait, without blocking its sender, until the test reads
     * it with tryReceive.
     */
    private val configEvents = Channel<ConfigEvent>(1)
    private val screen = MainScreen()

    @After
    fun tearDown() {
        screen.close()
        appScope.cancel()
    }

    private fun open(): MainPresenter {
        // Installed before the presenter is built, so the scope cancelled in tearDown is the one
        // in the holder.
        AppScopeHolder.setAppScope(appScope)
        return MainPresenter(configEvents, tabs, TuningScreenEvents(analyst), MainModel(preferences, features))
            .also { it.attachView(screen) }
    }

    private fun tap(presenter: MainPresenter, tab: ScreenType) {
        presenter.onBindTabClicked(tab)
        idleUntil { true }
    }

    @Test
    fun opensOnTheTunerTabAndSwitchesTabs() {
        val presenter = open()
        // Opening puts exactly the idle config event into the channel.
        assertSame(ConfigEventIdle.INSTANCE, configEvents.tryReceive().getOrNull())
        assertEquals(listOf(ScreenType.TUNER), opened)
        // Without premium and with the enabled paywall feature, hideProgress has been called, so
        // the banner counts as shown.
        assertEquals(true, screen.bannerShown)
        tap(presenter, ScreenType.GUITARS)
        tap(presenter, ScreenType.TUNER)
        assertEquals(listOf(ScreenType.TUNER, ScreenType.GUITARS, ScreenType.TUNER), opened)
    }

    @Test
    fun forkAndChromaticStayLockedWhileThePaywallApplies() {
        val presenter = open()
        tap(presenter, ScreenType.FORK)
        tap(presenter, ScreenType.CHROMATIC)
        // Locked tabs navigate nowhere, so only the initial TUNER remains. Each locked tap logs
        // one lock_item_click event.
        assertEquals(listOf(ScreenType.TUNER), opened)
        assertEquals(listOf("lock_item_click", "lock_item_click"), analyst.events)
    }

    @Test
    fun premiumUnlocksTheTabsAndHidesTheBanner() {
        // Set before open() so the presenter sees premium from the start.
        preferences.isPremium = true
        val presenter = open()
        assertEquals(false, screen.bannerShown)
        tap(presenter, ScreenType.FORK)
        tap(presenter, ScreenType.CHROMATIC)
        assertEquals(listOf(ScreenType.TUNER, ScreenType.FORK, ScreenType.CHROMATIC), opened)
        assertFalse(analyst.events.contains("lock_item_click"))
    }

    @Test
    fun withoutThePurchaseScreenFeatureNothingIsLocked() {
        // The feature is missing at first and disabled later. Because the source reads paywall per
        // request, the second tap sees the change, and neither state locks a tab.
        paywall = null
        val presenter = open()
        tap(presenter, ScreenType.FORK)
        paywall = PurchaseScreenFeature(enabled = false)
        tap(presenter, ScreenType.CHROMATIC)
        assertEquals(listOf(ScreenType.TUNER, ScreenType.FORK, ScreenType.CHROMATIC), opened)
    }

    @Test
    fun aCheckEndingAfterTheScreenLeftOpensNoTab() {
        // A pending deferred keeps the FORK check unfinished until after detachView.
        config = CompletableDeferred()
        val presenter = open()
        presenter.onBindTabClicked(ScreenType.FORK)
        presenter.detachView()
        // A disabled feature would unlock FORK, but the view is already detached, so opened must
        // still hold only TUNER.
        config!!.complete(PurchaseScreenFeature(enabled = false))
        idleUntil { true }
        assertEquals(listOf(ScreenType.TUNER), opened)
    }
}
