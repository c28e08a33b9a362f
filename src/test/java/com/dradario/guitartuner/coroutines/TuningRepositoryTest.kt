/*
 * Checks how the shared TuningRepository restores its state across starts. Calling initEngine with
 * a map-backed preferences proxy stands for one start, and passing the same map again stands for a
 * restart. Each initialize sets the current tuning and the per-instrument tunings from what that
 * map holds, and falls back to defaults for names it cannot find. The last test builds a tracker
 * for every tuning to check that its settings keep one entry per string and that each string's
 * sample opens from the assets.
 */
package com.dradario.guitartuner.coroutines

import androidx.test.core.app.ApplicationProvider
import com.dradario.guitartuner.audio.AudioComponents
import com.dradario.guitartuner.audio.AudioConfigResolver
import com.dradario.guitartuner.audio.FixedPermission
import com.dradario.guitartuner.audio.PitchTracker
import com.dradario.guitartuner.audio.initEngine
import com.dradario.guitartuner.audio.mapPreferences
import com.dradario.guitartuner.objects.InstrumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TuningRepositoryTest {

    @Test
    fun chosenTuningIsKeptAcrossStarts() {
        val stored = HashMap<String, Any?>()
        initEngine(mapPreferences(stored))
        // With nothing stored, the defaults are standard guitar and tenor ukulele.
        assertEquals("Standard", TuningRepository.currentTuning.name)
        assertEquals(InstrumentType.GUITAR, TuningRepository.currentTuning.type)
        assertEquals("Tenor", TuningRepository.ukuleleTuning.name)

        // Choosing a ukulele tuning after Drop D makes Baritone current, while Drop D stays the
        // guitar tuning, as the restart checks.
        TuningRepository.setCurrentTuning(TuningRepository.guitarTunings.first { it.name == "Drop D" })
        TuningRepository.setCurrentTuning(TuningRepository.ukuleleTunings.first { it.name == "Baritone" })
        // saveToPrefs writes into the same map, so the next initEngine reads it back.
        TuningRepository.saveToPrefs(mapPreferences(stored))

        initEngine(mapPreferences(stored))
        assertEquals("Baritone", TuningRepository.currentTuning.name)
        // The current tuning list follows the current tuning's instrument.
        assertEquals(TuningRepository.ukuleleTunings, TuningRepository.currentTunings)
        assertEquals("Drop D", TuningRepository.guitarTuning.name)
    }

    @Test
    fun unknownSavedNameFallsBackToTheDefaults() {
        // The keys are accessor names without their get/set prefix, as the proxy stores them;
        // names that match no tuning make both lookups fall back.
        initEngine(mapPreferences(hashMapOf("CurrentTuningName" to "Gone", "UkuleleTuningName" to "Gone")))
        assertEquals("Standard", TuningRepository.currentTuning.name)
        assertEquals("Tenor", TuningRepository.ukuleleTuning.name)
    }

    @Test
    fun everyTuningHasItsNotesAndSamples() {
        initEngine()
        val assets = ApplicationProvider.getApplicationContext<android.content.Context>().assets
        // Opening a known sample first shows that openFd works in this setup before the per-tuning
        // checks.
        assets.openFd("sfx/kamertone.ogg").close()
        for (tuning in TuningRepository.guitarTunings + TuningRepository.ukuleleTunings) {
            TuningRepository.setCurrentTuning(tuning)
            // The tracker is built after setCurrentTuning, so its settings come from this tuning.
            val settings = PitchTracker(AudioComponents(), AudioConfigResolver(FixedPermission(true))).settings
            // A frequency that matches no note would be dropped, and the strings would shift.
            assertEquals(tuning.name, tuning.notes.size, settings.noteInfos.size)
            for (note in tuning.notes) {
                // The sample player opens each sample with openFd, which needs it stored uncompressed.
                assertTrue(assets.openFd("sfx/" + note.sound).length > 0)
            }
        }
    }
}
