package com.dradario.guitartuner.audio;

import android.media.AudioRecord;

/**
 * AudioRecord that also keeps the byte buffer size it was given, which AudioConfigResolver reports
 * in the recording config.
 */
public final class AudioRecordWrapper extends AudioRecord {

	private final int bufferSizeInBytes;

	/*
	 * AudioRecord that remembers the buffer size it was created with.
	 *
	 * @param audioSource     the audio source
	 * @param sampleRate      the sample rate in Hz
	 * @param channelConfig   describes the configuration of the audio channels
	 * @param audioFormat     the format in which the audio data is represented
	 * @param bufferSizeInBytes the total size (in bytes) of the buffer where audio data is written
	 *                        to during the recording
	 * @throws IllegalArgumentException
	 */
	public AudioRecordWrapper(
		int audioSource,
		int sampleRate,
		int channelConfig,
		int audioFormat,
		int bufferSizeInBytes
	) throws IllegalArgumentException {
		super(audioSource, sampleRate, channelConfig, audioFormat, bufferSizeInBytes);
		this.bufferSizeInBytes = bufferSizeInBytes;
	}

	public final int getBufferSizeInBytes() {
		return bufferSizeInBytes;
	}
}
