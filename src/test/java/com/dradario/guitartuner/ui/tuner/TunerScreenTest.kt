/*
 * Tests TunerPresenter2 against a TunerView fake that builds real head, clock face and body views,
 * so the assertions read actual text and visibility. startTuning fills the three slots with
 * ukulele views and stopTuning fills them with guitar views. Every other view call is forwarded to
 * one of those views, so the presenter must call one of these two first. open() wires a
 * PitchTracker with a fixed microphone permission, attaches the presenter, and then hands the
 * presenter's string listener to the body. Tests either feed a tone and poll, or click views and
 * check the sample names that NotingSoundPlayer records.
 */
package com.dradario.guitartuner.ui.tuner

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.analytics.AutoModeEvents
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.audio.AudioComponents
import com.dradario.guitartuner.audio.AudioConfigResolver
import com.dradario.guitartuner.audio.FixedPermission
import com.dradario.guitartuner.audio.PitchTracker
import com.dradario.guitartuner.mvp.feedString
import com.dradario.guitartuner.audio.initEngine
import com.dradario.guitartuner.coroutines.TuningRepository
import com.dradario.guitartuner.mvp.NotingSoundPlayer
import com.dradario.guitartuner.mvp.RecordingAnalyst
import com.dradario.guitartuner.mvp.TestScreen
import com.dradario.guitartuner.mvp.awaitAudioThreadsEnded
import com.dradario.guitartuner.mvp.idleUntil
import com.dradario.guitartuner.platform.SoundEffectPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.abs

/** The tuner screen's views as TunerFragment puts them together: head, clock face, body. */
class TunerScreen(private val context: Context) : TestScreen(), TunerView {
    /**
     * These are lateinit: reading head, clock or body before startTuning or stopTuning throws
     * UninitializedPropertyAccessException.
     */
    lateinit var head: View
    lateinit var clock: ClockFaceViewImpl
    lateinit var body: View
    /**
     * Holds the last value passed to setSelectedString and stays null until that call; the low E
     * test reads it as the needle angle.
     */
    var angle: Int? = null

    override fun startTuning() { head = UkuleleHeadView(context); clock = ClockFaceViewImpl(context); body = UkuleleBodyView(context) }
    override fun stopTuning() { head = GuitarHeadView(context); clock = ClockFaceViewImpl(context); body = GuitarBodyView(context) }
    /**
     * The casts require the body to implement TunerControlsView and the head to implement
     * TuningChangeListener; a view that does not throws ClassCastException here.
     */
    override fun setCurrentString(stringIndex: Int) = (body as TunerControlsView).setCurrentString(stringIndex)
    override fun reset() = (body as TunerControlsView).reset()
    override fun setFrequencyListener(frequencyChangeListener: (Int) -> Unit) = (body as TunerControlsView).setFrequencyListener(frequencyChangeListener)
    override fun setSelectedString(stringIndex: Int) { angle = stringIndex; clock.setSelectedString(stringIndex) }
    override fun setStringAndChordName(name: String) = clock.setStringAndChordName(name)
    override fun setTuningName(name: String) = clock.setTuningName(name)
    override fun setTuningIndex(tuningIndex: Int) = (head as TuningChangeListener).setTuningIndex(tuningIndex)
    override fun release() = (head as TuningChangeListener).release()

    /**
     * Looks the id up in the clock face only; views in the head or body are checked through shown.
     */
    fun text(id: Int) = clock.findViewById<TextView>(id).text.toString()
    fun shown(view: View, id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE
}

@RunWith(RobolectricTestRunner::class)
class TunerScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Shared by the presenter and the assertions, so played lists each sample name in the order it
     * was played.
     */
    private val sounds = NotingSoundPlayer(SoundEffectPlayer(context))
    private val screen = TunerScreen(context)
    private var presenter: TunerPresenter2? = null

    @After
    fun tearDown() {
        // Detaching first stops the presenter before the audio threads are awaited and the shadow
        // audio source is cleared.
        presenter?.detachView()
        screen.close()
        awaitAudioThreadsEnded()
        ShadowAudioRecord.clearSource()
    }

    private fun open(micGranted: Boolean): TunerPresenter2 {
        val permission = FixedPermission(micGranted)
        val engine = PitchTracker(AudioComponents(), AudioConfigResolver(permission))
        return TunerPresenter2(sounds, engine, permission, AutoModeEvents(RecordingAnalyst())).also {
            presenter = it
            it.attachView(screen)
            // This must follow attachView, because body only exists once the presenter has built
            // the views; before that, the lateinit read would throw.
            screen.setFrequencyListener(it.stringListener)
        }
    }

    @Test
    fun lowEFedToTheMicIsShownOnItsStringAndMarkedTuned() {
        initEngine()
        // 82.41 Hz is E2, the low E string; the tone is queued before open so the first reads
        // carry it.
        feedString(82.41)
        open(micGranted = true)
        // Checked right after open, before any tone has been processed.
        assertEquals("Standard E A D G B E", screen.text(R.id.tuningName))

        // Polls until the head's six-string success view becomes visible, which marks the detected
        // string as tuned.
        idleUntil { screen.shown(screen.head, R.id.sixStringSuccessSetUpView) }
        assertEquals("E2\nString 6", screen.text(R.id.stringAndChordName))
        // String 6 lights firstStringSelected on the body; the on-screen view order runs opposite
        // to the string numbers, as the tap test also shows.
        assertTrue(screen.shown(screen.body, R.id.firstStringSelected))
        // The needle may sit up to 2 either side of zero, and the message prints the actual value
        // on failure.
        assertTrue("needle ${screen.angle}", abs(screen.angle!!) <= 2)
        assertTrue(screen.shown(screen.head, R.id.generalStringSetUpView))
    }

    @Test
    fun tappingAStringPlaysItsSampleAndSelectsIt() {
        initEngine()
        // With the microphone refused, this test drives the presenter by clicks alone.
        open(micGranted = false)
        // The sixth string view on screen is string 1, high E4, so the tap plays guitar_E4.ogg and
        // selects that view.
        screen.body.findViewById<View>(R.id.sixthString).performClick()

        assertEquals(listOf("guitar_E4.ogg"), sounds.played)
        assertEquals("E4\nString 1", screen.text(R.id.stringAndChordName))
        assertTrue(screen.shown(screen.body, R.id.sixthStringSelected))
    }

    @Test
    fun autoSwitchOffSelectsTheFirstStringForManualTuning() {
        initEngine()
        val presenter = open(micGranted = false)
        // The test wires the presenter's playingListener to the clock face itself, because open()
        // only wires the string listener.
        screen.clock.setOnAutoDetectionChanged(presenter.playingListener)
        val switch = screen.clock.findViewById<View>(R.id.autoModeSwitcher)
        switch.performClick()
        // Auto on selects nothing; off selects the first string on screen as the manual target.
        assertFalse(screen.text(R.id.stringAndChordName).contains("String"))
        // The second click switches auto mode off again.
        switch.performClick()
        assertEquals("E4\nString 1", screen.text(R.id.stringAndChordName))
        assertTrue(screen.shown(screen.body, R.id.sixthStringSelected))
    }

    @Test
    fun ukuleleTuningBuildsUkuleleViewsAndPlaysUkuleleSamples() {
        initEngine()
        // The tuning is set before open, so the presenter builds ukulele views from the start.
        TuningRepository.setCurrentTuning(TuningRepository.ukuleleTuning)
        open(micGranted = false)
        // UkuleleBodyView is the body that startTuning creates.
        assertTrue(screen.body is UkuleleBodyView)
        screen.body.findViewById<View>(R.id.firstString).performClick()

        // The fourth string on screen (index 3) is the tuning's first note, G4.
        assertEquals(listOf("ukulele_G4.ogg"), sounds.played)
        assertEquals("G4\nString 4", screen.text(R.id.stringAndChordName))
    }
}
