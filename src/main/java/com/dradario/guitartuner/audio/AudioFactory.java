package com.dradario.guitartuner.audio;

/**
 * AudioComponents ignores both arguments of createPitchSource and passes the mono flag to
 * AudioTrackSink.
 */
public interface AudioFactory {

	/**
	 * @param sampeRate
	 *            the sample rate
	 * @param lowQuality
	 *            whether the output is mono
	 * @return an output sink
	 */
	AudioOutput createAudioOutput(int sampeRate, boolean lowQuality);

	/**
	 * @param sampeRate
	 *            the sample rate
	 * @param lowQuality
	 *            (ignored)
	 * @return an input that can drop fragments
	 */
	AudioSink createPitchSource(int sampeRate, boolean lowQuality);
}
