/*
 * Plays a 440 Hz tone through TonePlayerController and captures what it writes to the shadowed
 * AudioTrack. The test waits until one second of samples has arrived or ten seconds have passed,
 * then stops the player. It counts the rising zero crossings in that second and checks that the
 * captured size stays still after the stop.
 */
package com.dradario.guitartuner.audio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class TonePlayerTest {

    @Test
    fun playsTheAskedFrequencyAndStops() {
        val written = ByteArrayOutputStream()
        // Writes can arrive off the test thread, so every access to the buffer locks on the buffer
        // itself.
        val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _, bytes, _ -> synchronized(written) { written.write(bytes) } }
        ShadowAudioTrack.addAudioDataListener(listener)
        try {
            val player = TonePlayerController(AudioComponents(), AudioConfigResolver(FixedPermission(true)))
            player.play(440f)
            assertTrue(player.isPlaying)
            val deadline = System.currentTimeMillis() + 10_000
            // 2 bytes per 16-bit sample times 44100 samples is one second of mono audio.
            while (synchronized(written) { written.size() } < 2 * 44100 && System.currentTimeMillis() < deadline) {
                Thread.sleep(5)
            }
            player.stop()
            assertFalse(player.isPlaying)

            // Reads the captured bytes back as 16-bit samples in native byte order.
            val samples = ByteBuffer.wrap(synchronized(written) { written.toByteArray() }).order(ByteOrder.nativeOrder()).asShortBuffer()
            val count = minOf(samples.remaining(), 44100)
            assertEquals(44100, count)
            var rising = 0
            for (i in 1 until count) {
                if (samples[i - 1] < 0 && samples[i] >= 0) rising++
            }
            // One second of a 440 Hz sine rises through zero 440 times.
            assertTrue("rising zero crossings $rising", rising in 439..441)

            // The first sleep lets any write still in flight land, and the second shows that no
            // more bytes come after stop.
            Thread.sleep(200)
            val afterStop = synchronized(written) { written.size() }
            Thread.sleep(200)
            assertEquals(afterStop, synchronized(written) { written.size() })
        } finally {
            // The listener is registered on the shadow class, so it is removed even when an
            // assertion fails, which keeps it out of later tests.
            ShadowAudioTrack.removeAudioDataListener(listener)
        }
    }
}
