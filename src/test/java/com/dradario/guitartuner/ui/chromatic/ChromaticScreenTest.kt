/*
 * Checks the chromatic tuner by feeding synthetic tones through Robolectric's audio record and
 * reading what ChromaticPresenter2 sends to a fake ChromaticView. The fake keeps the note list,
 * the centred index, the frequency text and the cents value. It also keeps a set of strip and
 * triangle labels that each view call adds to or removes from, so one set comparison checks the
 * whole needle display. Tests queue the tone with feedString before the presenter opens, then poll
 * with idleUntil until the expected state shows. One test instead runs the real activity,
 * MainFragment and ChromaticFragment and checks which note the strip centres.
 */
package com.dradario.guitartuner.ui.chromatic

import android.Manifest
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.analytics.ChromaticTimeEvents
import app.ui.binding.ChromaticNoteItemBinding
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.FreeActivity
import com.dradario.guitartuner.GuitarTunerApplication
import com.dradario.guitartuner.TunerPreferences
import com.dradario.guitartuner.audio.AudioComponents
import com.dradario.guitartuner.audio.AudioConfigResolver
import com.dradario.guitartuner.audio.FixedPermission
import com.dradario.guitartuner.audio.PitchDetector
import com.dradario.guitartuner.audio.initEngine
import com.dradario.guitartuner.mvp.RecordingAnalyst
import com.dradario.guitartuner.mvp.TestScreen
import com.dradario.guitartuner.mvp.awaitAudioThreadsEnded
import com.dradario.guitartuner.mvp.feedString
import com.dradario.guitartuner.mvp.idleUntil
import com.dradario.guitartuner.paywall.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.pow

/** What ChromaticFragment shows: the note strip, the centred note, Hz, cents, strips and triangles. */
class ChromaticScreen : TestScreen(), ChromaticView {
    var notes: List<String> = emptyList()
    var centred = -1
    var hertz = ""
    var cents: Int? = null
    /**
     * The labels are the minus strips "-10" to "-40", the plus strips "+10" to "+40", and
     * "+triangle" and "-triangle"; the thirty-cents test compares the whole set.
     */
    val shown = HashSet<String>()

    /**
     * Returns null while nothing is centred or the index is out of range, so polls on it simply
     * keep waiting.
     */
    fun centredNote() = notes.getOrNull(centred)
    override fun showNotes(listNotes: List<String>) { notes = listNotes }
    override fun selectString(index: Int) { centred = index }
    override fun setNoteName(notes: String) { hertz = notes }
    override fun highlightString(index: Int) { cents = index }
    /**
     * hideNotes drops only the two triangles; showPermissionRationale does the opposite, keeping
     * only the triangles and clearing every strip label.
     */
    override fun hideNotes() { shown -= setOf("+triangle", "-triangle") }
    override fun showPermissionRationale() { shown.retainAll(setOf("+triangle", "-triangle")) }
    override fun showSettings() { shown += "+triangle" }
    override fun showEmptyState() { shown += "-triangle" }
    override fun startListening() { shown += "-10" }
    override fun showTuningScreen() { shown += "-20" }
    override fun dismissDialog() { shown += "-30" }
    override fun stopListening() { shown += "-40" }
    override fun hideSignal() { shown += "+10" }
    override fun resumeTuning() { shown += "+20" }
    override fun hideProgress() { shown += "+30" }
    override fun pauseTuning() { shown += "+40" }
}

@RunWith(RobolectricTestRunner::class)
class ChromaticScreenTest {
    private val screen = ChromaticScreen()
    private var presenter: ChromaticPresenter2? = null

    @After
    fun tearDown() {
        // The presenter is detached first so it stops before awaitAudioThreadsEnded waits, and the
        // ShadowAudioRecord source is cleared so the next test starts without this test's tone.
        presenter?.detachView()
        screen.close()
        awaitAudioThreadsEnded()
        ShadowAudioRecord.clearSource()
    }

    private fun open() {
        // initEngine runs on every open, and the same granted permission object goes to both the
        // resolver and the presenter.
        initEngine()
        val permission = FixedPermission(true)
        presenter = ChromaticPresenter2(PitchDetector(AudioComponents(), AudioConfigResolver(permission)), permission,
            ChromaticTimeEvents(RecordingAnalyst())).also { it.attachView(screen) }
    }

    /** The job from the main screen: a premium user opens the Chromatic tab and plays A4. */
    @Test
    fun theTabShowsTheNoteWithItsOctave() {
        val app = ApplicationProvider.getApplicationContext<GuitarTunerApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone permission and the premium flag are both stored before the activity is
        // built.
        TunerPreferences(app).isPremium = true
        feedString(440.0)
        val controller = Robolectric.buildActivity(FreeActivity::class.java).setup()
        val main = MainFragment()
        // commitNow attaches MainFragment at once, so its view already exists for the tab click on
        // the next line.
        controller.get().supportFragmentManager.beginTransaction().replace(R.id.fragment_container, main).commitNow()
        main.requireView().findViewById<View>(R.id.chromaticTab).performClick()
        fun tab() = main.childFragmentManager.findFragmentById(R.id.child_fragment_container) as? ChromaticFragment
        // The child fragment is looked up again on each poll, because it only exists once the tab
        // click has been processed.
        idleUntil { tab()?.binding?.frequencyText?.text?.toString() == "440" }
        val notes = tab()!!.binding.notesRecyclerView
        // The strip holds 120 note items, far more than fit on screen, so only the child under the
        // centre point is checked.
        assertEquals(120, notes.adapter!!.itemCount)
        // Waits until layout has put an item under the middle of the list.
        idleUntil { notes.findChildViewUnder(notes.width / 2f, notes.height / 2f) != null }
        val centred = notes.findChildViewUnder(notes.width / 2f, notes.height / 2f)!!
        assertEquals("A4", ChromaticNoteItemBinding.bind(centred).noteWithOctaveText.text.toString())
        // Runs the activity through the rest of its lifecycle before tearDown runs.
        controller.pause().stop().destroy()
    }

    @Test
    fun silenceKeepsTheLastNoteShown() {
        feedString(440.0)
        open()
        idleUntil { screen.centredNote() == "A4" }
        // A frequency of 0.0 is fed as silence; the test waits one second of wall-clock time, then
        // expects the last note and "440" to still be shown.
        feedString(0.0)
        val until = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > until }
        assertEquals("A4", screen.centredNote())
        assertEquals("440", screen.hertz)
    }

    @Test
    fun highOctaveNoteIsFoundToo() {
        // 2093 Hz is C7 in equal temperament with A4 at 440 Hz, so the note must be found in
        // octave 7.
        feedString(2093.0)
        open()
        idleUntil { screen.centredNote() == "C7" }
    }

    @Test
    fun thirtyCentsFlatShowsThreeMinusStripsAndTheFlatTriangle() {
        // 440 × 2^(−30/1200) is about 432.44 Hz, thirty cents below A4; the poll accepts −35 to
        // −26 cents to allow for detection error.
        feedString(440.0 * 2.0.pow(-30 / 1200.0))
        open()
        idleUntil { screen.centredNote() == "A4" && screen.cents in -35..-26 }
        // The set must hold exactly three minus strips and the flat triangle, with no plus strip
        // or "+triangle" label.
        assertEquals(setOf("-10", "-20", "-30", "-triangle"), screen.shown)
    }
}
