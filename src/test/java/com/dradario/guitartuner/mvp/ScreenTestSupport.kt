package com.dradario.guitartuner.mvp

import android.os.Looper
import app.analytics.Analyst
import com.dradario.guitartuner.platform.ReadinessGate
import com.dradario.inapplibrary.InappProduct
import com.dradario.inapplibrary.x.PurchaseListener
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
fun feedString(frequency: Double) = com.dradario.guitartuner.audio.feedSine(frequency, 0.0023)


/**
 * Waits for the stopped detector's reader and analyser threads to end: the reader stops the shared
 * recorder when it ends, which would cut off a recorder the next test has started meanwhile.
 */
fun awaitAudioThreadsEnded() {
    Thread.getAllStackTraces().keys
        .filter { it is com.dradario.guitartuner.audio.AudioReader || it is com.dradario.guitartuner.audio.PitchAnalyzerThread }
        .forEach { it.join(5_000) }
}

/** A network that is always there. */
object ReadyGate : ReadinessGate {
    override suspend fun awaitReady() = Unit
    override fun isReady() = true
}

/** Purchase analytics that log nothing. */
object NoPurchaseAnalytics : PurchaseListener {
    override fun onPurchase(p: InappProduct, sku: String, token: String?, params: Map<String, String>) = Unit
    override fun onPurchaseError(p: InappProduct, sku: String, params: Map<String, String>) = Unit
    override fun onDisconnected() = Unit
    override fun onSkuQuery(p: InappProduct, sku: String, params: Map<String, String>) = Unit
    override fun onSkuDetails(p: InappProduct, sku: String, params: Map<String, String>) = Unit
    override fun onRestore(p: InappProduct, sku: String, params: Map<String, String>) = Unit
}
