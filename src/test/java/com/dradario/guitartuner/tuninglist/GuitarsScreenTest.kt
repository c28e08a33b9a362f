/*
 * Drives GuitarPresenter with four fakes: a recording view, a router that stores every pushed
 * screen with its callback, a feature source that returns an already completed MoreAppsFeature or
 * null, and a playback controller that is always ready. Each test runs initEngine first, so
 * TuningRepository is loaded from the assets and the stored preferences, and then builds and
 * attaches a presenter through open(). One test checks that a tuning picked on one presenter
 * survives a second initEngine and a new presenter. The other checks which screens are pushed, and
 * that nothing is pushed once the feature is gone.
 */
package com.dradario.guitartuner.tuninglist

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.GuitarsScreenEvents
import app.core.features.Feature
import com.dradario.guitartuner.TunerPreferences
import com.dradario.guitartuner.audio.initEngine
import com.dradario.guitartuner.coroutines.TuningRepository
import com.dradario.guitartuner.crosspromo.MoreAppsParams
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.mvp.RecordingAnalyst
import com.dradario.guitartuner.mvp.TestScreen
import com.dradario.guitartuner.mvp.idleUntil
import com.dradario.guitartuner.navigation.AppScreen
import com.dradario.guitartuner.navigation.ScreenCallback
import com.dradario.guitartuner.navigation.ScreenRouter
import com.dradario.guitartuner.objects.InstrumentType
import com.dradario.guitartuner.objects.Tuning
import com.dradario.guitartuner.platform.PlaybackController
import com.dradario.moreapps.model.entity.MoreAppsFeature
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

/** What GuitarFragment shows: the instrument buttons, the tuning rows with one selected, the privacy button. */
class GuitarsScreen : TestScreen(), TuningListView {
    var shownInstrument: InstrumentType? = null
    var rows: List<String> = emptyList()
    /**
     * Stays -1 until setSelectedPosition is called, and reading rows[-1] would throw, so the tests
     * read rows[selected] only after the presenter has attached.
     */
    var selected = -1
    /**
     * Set by setProgressVisible; the privacy test expects it to be true right after the presenter
     * attaches.
     */
    var privacyShown = false
    override fun setInstrument(type: InstrumentType) { shownInstrument = type }
    /**
     * Keeps only the tuning names, so the assertions compare names and find the selected row as
     * rows[selected].
     */
    override fun setTunings(tunings: List<Tuning>) { rows = tunings.map { it.name } }
    override fun setSelectedPosition(position: Int) { selected = position }
    override fun setProgressVisible(visible: Boolean) { privacyShown = visible }
}

@RunWith(RobolectricTestRunner::class)
class GuitarsScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val screen = GuitarsScreen()
    private val pushed = ArrayList<Pair<AppScreen, ScreenCallback?>>()
    private val router = object : ScreenRouter {
        // Records each push with its callback in call order and ignores addToBackStack, so the
        // tests can read pushed[0] and pushed[1].
        override fun pushScreen(screen: AppScreen, callback: ScreenCallback?, addToBackStack: Boolean) { pushed += screen to callback }
        override fun popScreen() {}
        override fun clearBackStack() {}
    }
    /**
     * This is a var so a test can set it to null; getFeatureAsync reads it at call time, so later
     * requests see the change.
     */
    private var moreApps: MoreAppsFeature? = MoreAppsFeature()
    /**
     * Any class other than MoreAppsFeature yields null, and the Deferred is already complete, so
     * awaiting it never suspends.
     */
    private val features = object : FeatureSource {
        @Suppress("UNCHECKED_CAST")
        override fun <FeatureT : Feature> getFeatureAsync(featureClass: KClass<FeatureT>): Deferred<FeatureT?> =
            CompletableDeferred(if (featureClass == MoreAppsFeature::class) moreApps as FeatureT? else null)
    }
    /**
     * awaitReady returns at once, isPlaying always reports true, and pause and release do nothing.
     */
    private val consent = object : PlaybackController {
        override suspend fun awaitReady() {}
        override fun isPlaying() = true
        override fun pause() {}
        override fun release() {}
    }

    @After
    fun tearDown() = screen.close()

    /**
     * Each call builds a new presenter over fresh TunerPreferences on the same context and
     * attaches it to the shared screen, so a second open() overwrites what the first one showed.
     */
    private fun open() = GuitarPresenter(TunerPreferences(context), GuitarsScreenEvents(RecordingAnalyst()), router, features, consent)
        .also { it.attachView(screen) }

    @Test
    fun ukuleleTuningChosenIsKeptAfterARestart() {
        initEngine(TunerPreferences(context))
        val presenter = open()
        assertEquals(InstrumentType.GUITAR, screen.shownInstrument)
        assertEquals("Standard", screen.rows[screen.selected])

        presenter.selectInstrument(InstrumentType.UKULELE)
        assertEquals(listOf("Tenor", "Low G", "Baritone"), screen.rows)
        // indexOf gives 1 here, the second ukulele row.
        presenter.itemClickListener(screen.rows.indexOf("Low G"))
        presenter.detachView()

        // Next start: the repository is read again from the assets and the stored preferences.
        initEngine(TunerPreferences(context))
        // This is checked before any new presenter exists, so the choice must come from the
        // repository and the preferences, not from the detached presenter.
        assertEquals("Low G", TuningRepository.currentTuning.name)
        open()
        assertEquals(InstrumentType.UKULELE, screen.shownInstrument)
        assertEquals("Low G", screen.rows[screen.selected])
    }

    @Test
    fun privacySettingsAndMoreAppsOpenTheirScreens() {
        initEngine(TunerPreferences(context))
        val presenter = open()
        assertTrue(screen.privacyShown)
        // The test expects these two calls to push exactly two screens: privacy settings first,
        // then more apps carrying the same feature object. idleUntil waits because the pushes may
        // only arrive after queued work has run.
        presenter.onBackPressed2()
        presenter.loadTunings()
        idleUntil { pushed.size == 2 }
        assertEquals(AppScreen.PRIVACY_SETTINGS, pushed[0].first)
        assertEquals(AppScreen.MORE_APPS to MoreAppsParams(moreApps!!), pushed[1])

        moreApps = null
        presenter.loadTunings()
        // One idle pass lets any queued push run; with no feature, the count must stay at two.
        idleUntil { true }
        assertEquals(2, pushed.size)
    }
}
