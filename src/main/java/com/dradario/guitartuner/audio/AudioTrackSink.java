package com.dradario.guitartuner.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import kotlin.jvm.internal.Intrinsics;

public final class AudioTrackSink implements AudioOutput {

	private final AudioTrack audioTrack;
	private final boolean lowQuality;
	/**
	 * Playback starts in the constructor, so the first write streams immediately; dispose must be
	 * the last call.
	 */
	public AudioTrackSink(int sampleRate, boolean lowQuality) {
		this.lowQuality = lowQuality;

		// Minimum buffer size for this rate, channel layout and 16-bit PCM.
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
				.setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
				.build(),
			bufferSize,
			AudioTrack.MODE_STREAM,
			AudioManager.AUDIO_SESSION_ID_GENERATE
		);
		audioTrack.play();

		int minBufferSize = bufferSize / (getLowQuality() ? 1 : 2);
	}
	
	@Override
	public void write(short[] samples, int offset, int count) {
		Intrinsics.checkNotNullParameter(samples, "samples");
		
		int samplesWritten = audioTrack.write(samples, offset, count);
		// A streaming write may accept fewer samples than asked, so this keeps writing the
		// remainder until all count samples are taken.
		while (samplesWritten != count) {
			samplesWritten += audioTrack.write(samples, offset + samplesWritten, count - samplesWritten);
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
