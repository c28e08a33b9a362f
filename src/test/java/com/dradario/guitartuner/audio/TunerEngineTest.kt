/*
 * Runs the pitch tracker and the chromatic PitchDetector on synthetic sines fed to the shadowed
 * AudioRecord and checks the notes they emit on detectedNotes. Each test sets the sine first and
 * then builds an engine. tracker() also loads the tuning data and keeps the engine in source, so
 * tearDown can stop it and clear the recorder source for the next test. Notes are read with next,
 * which waits up to twenty seconds for one that matches, and pitch checks allow 3 cents either
 * way.
 */
package com.dradario.guitartuner.audio

import android.media.AudioRecord
import com.dradario.guitartuner.objects.NoteName
import com.dradario.guitartuner.objects.Note
import com.dradario.guitartuner.objects.StringCount
import com.dradario.guitartuner.objects.TuningMode
import com.dradario.guitartuner.permission.PermissionDeniedException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class TunerEngineTest {

    /**
     * Holds the engine under test so tearDown can stop it even when an assertion failed.
     */
    private var source: PitchDetector? = null

    @After
    fun tearDown() {
        // The engine is stopped before the source is cleared, so no later test reads this test's
        // sine.
        source?.stop()
        ShadowAudioRecord.clearSource()
    }

    private fun tracker(): PitchTracker {
        // initEngine loads the tunings before the tracker is built.
        initEngine()
        return PitchTracker(AudioComponents(), AudioConfigResolver(FixedPermission(true))).also { source = it }
    }

    @Test
    fun lowEStringIsDetectedInTune() {
        // 82.41 Hz is E2, the low E string.
        feedSine(82.41)
        val note = tracker().detectedNotes.next()
        assertEquals(NoteName.E_2, note.nearest)
        assertTrue("cents ${note.mistake}", abs(note.mistake) <= 3)
    }

    @Test
    fun autoModeFindsTheAString() {
        feedSine(110.0)
        val engine = tracker()
        val notes = engine.detectedNotes
        engine.setMode(TuningMode.AUTO)
        // Skips any note that does not name A2, so readings taken before or while AUTO mode takes
        // hold do not fail the test.
        val note = notes.next { it.nearest == NoteName.A_2 }
        assertTrue("cents ${note.mistake}", abs(note.mistake) <= 3)
    }

    @Test
    fun nearestNoteStaysWithinTheTuning() {
        // C3 is no string of the standard tuning: the nearest string is D3, 200 cents above.
        feedSine(130.81)
        val engine = tracker()
        val notes = engine.detectedNotes
        engine.setMode(TuningMode.AUTO)
        // Skips notes of 120 Hz or less, so only a reading near the fed 130.81 Hz is checked.
        val note = notes.next { it.frequency > 120 }
        assertEquals(NoteName.D_3, note.nearest)
        // mistake is negative below the nearest string: 130.81 Hz sits 200 cents under D3, so
        // mistake + 200 should be near 0.
        assertTrue("cents ${note.mistake}", abs(note.mistake + 200) <= 3)
    }

    @Test
    fun chromaticDetectorGivesNoteAndOctave() {
        feedSine(196.0)
        initEngine()
        val chromatic = PitchDetector(AudioComponents(), AudioConfigResolver(FixedPermission(true))).also { source = it }
        // Skips notes whose frequency is not positive.
        val note = chromatic.detectedNotes.next { it.frequency > 0 }
        assertEquals(Note.G, note.nearest.note)
        // The octave is held as a StringCount; G at 196 Hz is G3, so it is THIRD.
        assertEquals(StringCount.THIRD, note.nearest.octave)
        assertTrue("cents ${note.mistake}", abs(note.mistake) <= 3)
    }

    @Test
    fun stoppingReleasesTheMicrophone() {
        feedSine(82.41)
        val engine = tracker()
        engine.detectedNotes.next()
        engine.stop()
        val deadline = System.currentTimeMillis() + 5000
        // The recorder is released off the test thread, so its state is polled for up to five
        // seconds before the final check.
        while (AudioUtils.getRecorder().recordingState != AudioRecord.RECORDSTATE_STOPPED && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, AudioUtils.getRecorder().recordingState)
    }

    @Test
    fun missingPermissionClosesTheChannel() {
        initEngine()
        val engine = PitchTracker(AudioComponents(), AudioConfigResolver(FixedPermission(false))).also { source = it }
        try {
            // With permission refused, receive throws PermissionDeniedException; reaching fail
            // means a note came instead.
            runBlocking { engine.detectedNotes.receive() }
            fail("no permission, yet a note came")
        } catch (expected: PermissionDeniedException) {
        }
    }
}
