/*
 * Creates audio outputs and pitch input sources, remembering the last AudioReader so that each new
 * pitch source disposes the one before it.
 */
package com.dradario.guitartuner.audio;

public final class AudioComponents implements AudioFactory {
	private AudioReader reader;

	@Override
	public AudioOutput createAudioOutput(int sampleRate, boolean isMono) {
		return new AudioTrackSink(sampleRate, isMono);
	}

	// Disposes the previous reader before starting a new one.
	@Override
	public AudioSink createPitchSource(int sampleRate, boolean isMono) {
		AudioReader reader = this.reader;
		if (reader != null) {
			reader.dispose();
		}
		AudioReader newReader = new AudioReader();
		this.reader = newReader;
		// The reader thread is started before being returned, so callers receive a source that is
		// already reading.
		newReader.start();
		return newReader;
	}
}
