/*
 * Plays 16-bit PCM through a streaming AudioTrack that the constructor creates and starts, in mono
 * or stereo according to lowQuality. write converts each slice of shorts to a native-order byte
 * buffer and blocks until the track has taken it. dispose stops and releases the track, after
 * which no further writes can be made.
 */
package com.dradario.guitartuner.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.jvm.internal.Intrinsics;

public final class AudioTrackSink implements AudioOutput {

	private final AudioTrack audioTrack;
	private final boolean lowQuality;
	public AudioTrackSink(int sampleRate, boolean lowQuality) {
		this.lowQuality = lowQuality;

		// The track's buffer is the platform minimum, in bytes, for this rate, channel layout and
		// encoding.
		int bufferSize = AudioTrack.getMinBufferSize(
			sampleRate,
			(getLowQuality() ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO),
			AudioFormat.ENCODING_PCM_16BIT
		);
		audioTrack = new AudioTrack(
			new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.build(),
			new AudioFormat.Builder()
				.setSampleRate(sampleRate)
				.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
				.setChannelMask(getLowQuality() ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO)
				.build(),
			bufferSize,
			AudioTrack.MODE_STREAM,
			AudioManager.AUDIO_SESSION_ID_GENERATE
		);
		// The track starts playing at once, so write can stream data without a further start call.
		audioTrack.play();

		int minBufferSize = bufferSize / (getLowQuality() ? 1 : 2);
	}
	
	@Override
	public void write(short[] samples, int offset, int count) {
		Intrinsics.checkNotNullParameter(samples, "samples");
		
		// Two bytes per 16-bit sample, so 512 samples need a 1024-byte buffer. The short view
		// fills the same memory and leaves the byte buffer's position at 0 for the write.
		ByteBuffer bytes = ByteBuffer.allocateDirect(count * 2).order(ByteOrder.nativeOrder());
		bytes.asShortBuffer().put(samples, offset, count);
		int bytesWritten = audioTrack.write(bytes, count * 2, AudioTrack.WRITE_BLOCKING);
		// A streaming write may accept fewer bytes than asked, so this keeps writing the
		// remainder until all count samples are taken; a write that takes nothing or fails ends it.
		while (bytesWritten > 0 && bytes.hasRemaining()) {
			bytesWritten = audioTrack.write(bytes, bytes.remaining(), AudioTrack.WRITE_BLOCKING);
		}
	}

	public boolean getLowQuality() {
		return lowQuality;
	}

	@Override
	public void dispose() {
		audioTrack.stop();
		audioTrack.release();
	}
}
