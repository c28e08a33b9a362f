package com.dradario.guitartuner.audio;

/**
 * AudioTrackSink starts playback on construction, so no separate start call exists; dispose ends
 * the output.
 */
public interface AudioOutput {

	/**
	 * Writes the specified audio data to the audio playback track. Writing is
	 * blocking until the data was written to the audio buffer.
	 *
	 * @param audioData
	 *            The audio data to play back.
	 * @param offsetsamples
	 *            The offset in the audio data
	 * @param numSamples
	 *            The number of audio samples
	 */
	void write(short[] audioData, int offsetsamples, int numSamples);

	/**
	 * Frees all resources associated with this output.
	 */
	void dispose();
}
