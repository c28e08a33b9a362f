/*
 * Manages at most one ToneGenerator built from the default audio config: play creates and starts
 * it, setFrequency retunes it, stop ends it and drops the reference, and isPlaying asks it whether
 * it is running.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.coroutines.NullableUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TonePlayerController implements TonePlayer {
	
	private final AudioFactory audioFactory;
	
	private final AudioConfigProvider audioConfigProvider;
	private ToneGenerator generator;
	
	public TonePlayerController(AudioFactory audio, AudioConfigProvider audioConfigResolver) {
		Intrinsics.checkNotNullParameter(audio, "audio");
		Intrinsics.checkNotNullParameter(audioConfigResolver, "audioConfigResolver");
		
		audioFactory = audio;
		audioConfigProvider = audioConfigResolver;
	}
	
	@Override
	public void setFrequency(float frequency) {
		ToneGenerator generator = this.generator;
		if (generator != null) {
			// Does nothing when no generator exists; the frequency is not kept for a later play.
			generator.setFrequency(frequency);
		}
	}
	
	@Override
	public void play(float frequency) {
		// While a generator exists, play does nothing, even with a new frequency; setFrequency is
		// the way to change a playing tone.
		if (generator == null) {
			ToneGenerator toneGenerator = new ToneGenerator(audioConfigProvider.getDefaultConfig(),
					audioFactory);
			toneGenerator.setFrequency(frequency);
			toneGenerator.start();
			generator = toneGenerator;
		}
	}
	
	@Override
	public void stop() {
		ToneGenerator generator = this.generator;
		if (generator != null) {
			generator.stopPlayback();
		}
		this.generator = null;
	}
	
	@Override
	public boolean isPlaying() {
		ToneGenerator generator = this.generator;
		// False when no generator exists; otherwise whatever the generator reports for isRunning.
		return NullableUtils.booleanOrFalse(generator != null ? Boolean.valueOf(generator.isRunning()) : null);
	}
}
