/*
 * Drives ReferenceTonePresenterImpl with the real tone player controller wrapped in NotingTone, a
 * sound player that notes file names, and a ForkScreen that keeps every value the presenter sets.
 * Tests attach the view, then either pick a note and octave or type a frequency through the
 * listener the presenter registers. They check the labels, the Hz value, the switch and blur
 * state, and which frequencies reached the player. tearDown detaches the presenter before closing
 * the screen.
 */
package com.dradario.guitartuner.referencetone

import androidx.test.core.app.ApplicationProvider
import app.analytics.ForkScreenEvents
import com.dradario.guitartuner.audio.AudioComponents
import com.dradario.guitartuner.audio.AudioConfigResolver
import com.dradario.guitartuner.audio.FixedPermission
import com.dradario.guitartuner.audio.TonePlayer
import com.dradario.guitartuner.audio.TonePlayerController
import com.dradario.guitartuner.mvp.NotingSoundPlayer
import com.dradario.guitartuner.mvp.RecordingAnalyst
import com.dradario.guitartuner.mvp.TestScreen
import com.dradario.guitartuner.platform.SoundEffectPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's tone player, noting the frequencies it was asked for. */
class NotingTone(private val player: TonePlayer) : TonePlayer by player {
    /**
     * Every frequency passed to play or setFrequency, in call order. All other TonePlayer calls go
     * straight to the wrapped player through delegation.
     */
    val asked = ArrayList<Float>()
    override fun play(frequency: Float) { asked += frequency; player.play(frequency) }
    override fun setFrequency(frequency: Float) { asked += frequency; player.setFrequency(frequency) }
}

/** What ForkFragment shows: pickers, note and octave labels, Hz, the switch; typed text goes to [typed]. */
class ForkScreen : TestScreen(), ReferenceToneView {
    var names = emptyArray<String>()
    var note = ""
    var octave = ""
    var hertz = 0f
    var switchOn = false
    var blurShown = false
    /**
     * Null until the presenter registers it through setFrequencyInputListener. Tests call it as if
     * the text had been typed.
     */
    var typed: ((String) -> Unit)? = null
    override fun setTuningNames(names: Array<String>) { this.names = names }
    override fun setTuningIndex(i: Int) {}
    override fun setInstrumentIcons(icons: IntArray) {}
    override fun setStringCountIndex(i: Int) {}
    override fun setTuningText(text: String) { note = text }
    override fun setStringCountText(text: String) { octave = text }
    override fun setFrequency(frequency: Float) { hertz = frequency }
    override fun setPlayingState(playing: Boolean) { switchOn = playing }
    override fun showPlaying() { blurShown = true }
    override fun showStopped() { blurShown = false }
    override fun setFrequencyInputListener(listener: (String) -> Unit) { typed = listener }
}

@RunWith(RobolectricTestRunner::class)
class ForkScreenTest {
    private val tone = NotingTone(TonePlayerController(AudioComponents(), AudioConfigResolver(FixedPermission(true))))
    private val sounds = NotingSoundPlayer(SoundEffectPlayer(ApplicationProvider.getApplicationContext()))
    private val screen = ForkScreen()
    private val presenter = ReferenceTonePresenterImpl(tone, sounds, ForkScreenEvents(RecordingAnalyst()))

    @After
    fun tearDown() {
        presenter.detachView()
        screen.close()
    }

    @Test
    fun pickedNotePlaysAndStops() {
        presenter.attachView(screen)
        // Straight after attach, the names start with C and the Hz shows 440, before anything is
        // picked.
        assertEquals("C", screen.names.first())
        assertEquals(440f, screen.hertz)
        presenter.selectTuning(screen.names.indexOf("E"))
        // E at string-count index 2 yields 82.41 Hz, which is checked to within 0.01.
        presenter.selectStringCount(2)
        assertEquals(82.41f, screen.hertz, 0.01f)

        presenter.startTone()
        assertTrue(tone.isPlaying)
        assertEquals(82.41f, tone.asked.last(), 0.01f)
        assertTrue(screen.blurShown)
        presenter.stopTone()
        assertFalse(tone.isPlaying)
        // Two plays of kamertone.ogg occur across the start and the stop.
        assertEquals(listOf("kamertone.ogg", "kamertone.ogg"), sounds.played)
    }

    @Test
    fun typedFrequencyIsCheckedBeforeItIsPlayed() {
        presenter.attachView(screen)
        presenter.editFrequency()
        // 261.63 matches C in octave 4, so both labels are filled.
        screen.typed!!("261.63")
        assertEquals("C" to "4", screen.note to screen.octave)
        screen.typed!!("445.5")
        // 445.5 matches no note, so both labels show the dash.
        assertEquals("‒" to "‒", screen.note to screen.octave)
        presenter.startTone()
        assertEquals(445.5f, tone.asked.last())

        // Each rejected input leaves the Hz value at 445.5.
        for (bad in listOf(".", "0", " ")) {
            screen.typed!!(bad)
            assertEquals(445.5f, screen.hertz)
        }
        // Above the cap: the cap is played instead.
        screen.typed!!("50000")
        // 50000 is over the cap, so 44100 is sent to the playing tone.
        assertEquals(44100f, tone.asked.last())
        // Only frequencies sent to the player appear: 445.5 from startTone and the capped 44100.
        // 261.63 and the rejected inputs, typed while stopped or refused, never reached it.
        assertEquals(listOf(445.5f, 44100f), tone.asked)
    }
}
