/*
 * Contract for playing a single tone whose frequency can be changed while it plays.
 */
package com.dradario.guitartuner.audio;

public interface TonePlayer {
	boolean isPlaying();
	
	void play(float frequency);
	
	void setFrequency(float frequency);
	
	void stop();
}
