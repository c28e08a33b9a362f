package com.dradario.guitartuner.mvp

import android.os.Looper
import app.analytics.Analyst
import com.dradario.guitartuner.platform.SoundPlayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A screen's coroutine side (what BaseFragment gives a fragment): main dispatcher, own job. */
abstract class TestScreen : View2 {
    private val job = SupervisorJob()
    override val coroutineContext = job + Dispatchers.Main
    override fun getCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Main
    override fun hideKeyboard() {}
    fun close() = job.cancel()
}

/** Events the analytics layer was asked to log, in order. */
class RecordingAnalyst : Analyst {
    val events = ArrayList<String>()
    override fun logEvent(event: String, params: Map<String, String>?) { events += event }
    override fun logSimpleEvent(event: String) { events += event }
    override fun logUntimedEvent(event: String) { events += event }
    override fun logTimedEventWithParams(event: String, params: Map<String, String>?, timed: Boolean) { events += event }
    override fun logTimedEvent(event: String, timed: Boolean) { events += event }
    override fun setDebugEnabled(debug: Boolean) {}
    override fun setPaused(paused: Boolean) {}
}

/** The app's SoundEffectPlayer, noting which samples it was asked to play. */
class NotingSoundPlayer(private val player: SoundPlayer) : SoundPlayer by player {
    val played = ArrayList<String>()
    override fun play(str: String) {
        played += str
        player.play(str)
    }
}

/** Runs the main looper (where the presenters' coroutines run) until [done] holds. */
fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
        if (done()) return
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        Thread.sleep(5)
    }
}

/** Feeds the recorder a played string: [frequency] Hz with a slight vibrato (about ±4 cents at 7 Hz). */
fun feedString(frequency: Double) {
    val source = object : org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
        var phase = 0.0
        var n = 0L
        var rate = 44100
        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
            try {
                Thread.sleep(1)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                return 0
            }
            for (i in 0 until size) {
                val f = frequency * (1 + 0.0023 * Math.sin(2 * Math.PI * 7 * n++ / rate))
                phase += 2 * Math.PI * f / rate
                data[offset + i] = (12000 * Math.sin(phase)).toInt().toShort()
            }
            return size
        }
    }
    org.robolectric.shadows.ShadowAudioRecord.setSourceProvider { record -> source.also { it.rate = record.sampleRate } }
}

/**
 * Waits for the stopped detector's reader and analyser threads to end: the reader stops the shared
 * recorder when it ends, which would cut off a recorder the next test has started meanwhile.
 */
fun awaitAudioThreadsEnded() {
    Thread.getAllStackTraces().keys
        .filter { it is com.dradario.guitartuner.audio.AudioReader || it is com.dradario.guitartuner.audio.PitchAnalyzerThread }
        .forEach { it.join(5_000) }
}
