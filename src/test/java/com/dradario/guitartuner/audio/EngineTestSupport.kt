package com.dradario.guitartuner.audio

import android.media.AudioRecord
import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.GlobalLogger
import com.dradario.guitartuner.Logger
import com.dradario.guitartuner.coroutines.TuningRepository
import com.dradario.guitartuner.objects.DetectedNote
import com.dradario.guitartuner.platform.AssetDataSource
import com.dradario.guitartuner.permission.PermissionResolver
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.shadows.ShadowAudioRecord
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.sin

/** Test-only permission answer (the real one, MicPermissionController, needs the screens). */
class FixedPermission(private val granted: Boolean) : PermissionResolver {
    override fun hasPermission() = granted
    override fun requestPermission(onGranted: () -> Unit) {}
    override fun onPermissionGranted() {}
}

/** Preferences kept in a map, standing for the stored preferences across two starts. */
fun mapPreferences(store: MutableMap<String, Any?> = HashMap()): AppPreferences =
    Proxy.newProxyInstance(AppPreferences::class.java.classLoader, arrayOf(AppPreferences::class.java)) { _, m, args ->
        when {
            m.name.startsWith("set") && args?.size == 1 -> { store[m.name.removePrefix("set")] = args[0]; null }
            m.name.startsWith("get") -> store[m.name.removePrefix("get")]
            m.name.startsWith("is") -> store[m.name.removePrefix("is")] ?: false
            else -> null
        }
    } as AppPreferences

fun initEngine(prefs: AppPreferences = mapPreferences()) {
    GlobalLogger.setLogger(object : Logger {
        override fun log(tag: String?, message: String?, logLevel: Logger.LogLevel?) {}
        override fun logThrowable(tag: String?, message: String?, throwable: Throwable?) {}
    })
    TuningRepository.initialize(AssetDataSource(ApplicationProvider.getApplicationContext()), prefs)
}

/**
 * Feeds the recorder a sine of [frequency] Hz, a little faster than real time; a [vibrato] of 0.0023
 * (about ±4 cents at 7 Hz) makes it a played string.
 */
fun feedSine(frequency: Double, vibrato: Double = 0.0) {
    val source = object : ShadowAudioRecord.AudioRecordSource {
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
                phase += 2 * PI * frequency * (1 + vibrato * sin(2 * PI * 7 * n++ / rate)) / rate
                data[offset + i] = (12000 * sin(phase)).toInt().toShort()
            }
            return size
        }
    }
    // The provider is asked on every read, so it hands out the one source that keeps the phase.
    ShadowAudioRecord.setSourceProvider { record: AudioRecord -> source.also { it.rate = record.sampleRate } }
}

fun ReceiveChannel<DetectedNote>.next(accept: (DetectedNote) -> Boolean = { true }): DetectedNote = runBlocking {
    withTimeout(20_000) {
        var note = receive()
        while (!accept(note)) note = receive()
        note
    }
}
