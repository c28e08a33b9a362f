/*
 * Runs a loop on its own thread that fills a buffer with the newest recorded samples, estimates
 * their pitch and reports the frequency to a listener, or 0 when the estimate is weak or out of
 * range. The sink comes from the factory at construction and is disposed when the loop ends.
 * Setters change the tuning mode, target pitch and note index that later iterations use; in MANUAL
 * mode these set the accepted window around the chosen note.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.audio.pitch.PitchEstimator;
import com.dradario.guitartuner.audio.pitch.PitchResult;
import com.dradario.guitartuner.coroutines.NullableUtils;
import com.dradario.guitartuner.objects.AudioConfig;
import com.dradario.guitartuner.objects.NoteName;
import com.dradario.guitartuner.objects.Pitch;
import com.dradario.guitartuner.objects.TuningMode;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PitchAnalyzerThread extends Thread {
	
	private Pitch pitch;
	private int noteIndex;
	
	private final PitchEstimator pitchEstimator;
	
	private TuningMode tuningMode;
	
	private final short[] buffer;
	
	private final AudioSink audioSink;
	/**
	 * Volatile so that stopAnalysis, called from another thread, is seen by the run loop.
	 */
	private volatile boolean running;
	
	private final PitchListener pitchListener;
	
	public PitchAnalyzerThread(
		AudioConfig cfg,
		AudioFactory audio,
		PitchListener pitchListener
	) {
		super();
		Intrinsics.checkNotNullParameter(cfg, "cfg");
		Intrinsics.checkNotNullParameter(audio, "audio");
		Intrinsics.checkNotNullParameter(pitchListener, "pitchListener");
		
		this.pitchListener = pitchListener;
		audioSink = audio.createPitchSource(cfg.getSampleRate(), cfg.isMono());
		tuningMode = TuningMode.AUTO;
		running = true;
		// The estimator is given the same size as the sample array, so each detect call sees one
		// full block.
		pitchEstimator = new PitchEstimator(cfg.getSampleRate(), cfg.getBufferSize(), 0.09f);
		buffer = new short[cfg.getBufferSize()];
	}
	
	public final TuningMode getTuningMode() {
		return tuningMode;
	}
	
	public final void setPitch(Pitch pitch2) {
		pitch = pitch2;
	}
	
	public final void setNoteIndex(int i) {
		noteIndex = i;
	}
	
	public final void setTuningMode(TuningMode tuningMode2) {
		Intrinsics.checkNotNullParameter(tuningMode2, "<set-?>");
		tuningMode = tuningMode2;
	}
	
	private final float shiftByCents(float frequency, float cents) {
		// Equals frequency times 2^(cents/1200): +1200 cents doubles it, -1200 halves it.
		return (float) (((double) frequency) / Math.pow(2.0d, (double) (-cents / 1200.0f)));
	}
	
	private final float detectPitch(short[] samples) {
		float result = 0.0f;
		if (samples != null) {
			PitchResult pr = pitchEstimator.detect(samples);
			Intrinsics.checkNotNullExpressionValue(pr, "result");
			float frequency = pr.getFrequency();
			// Rejected estimates become 0, which the listener receives like any other value.
			if (isPitchAcceptable(frequency, pr.getProbability())) {
				result = frequency;
			}
		}
		return result;
	}
	
	// Rejects weak detections and frequencies outside the range of the tuning mode.
	private final boolean isPitchAcceptable(float frequency, float probability) {
		boolean acceptable = true;
		float maxFrequency;
		float minFrequency;
		switch (tuningMode) {
			case MANUAL:
				// The MANUAL window runs from 1000 cents below to 400 cents above the selected
				// note. Example: a 110 Hz note gives 62 to 139 Hz after rounding.
				minFrequency = targetFrequency(-1000.0f);
				break;
			case AUTO:
				minFrequency = 0.0f;
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}
		switch (tuningMode) {
			case MANUAL:
				maxFrequency = targetFrequency(400.0f);
				break;
			case AUTO:
				maxFrequency = 20000.0f;
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}
		
		// Written as a negated >= so a NaN probability is rejected too.
		if (!(probability >= 0.85f) || frequency < minFrequency || frequency > maxFrequency) {
			acceptable = false;
		}
		return acceptable;
	}
	
	private final float targetFrequency(float cents) {
		Pitch pitch = this.pitch;
		NoteName[] notes;
		NoteName note;
		Float noteFrequency;
		// noteIndex must lie within the pitch's note array; without a pitch the target is 0, so
		// MANUAL then accepts only 0 Hz.
		if (pitch != null && (notes = pitch.getNoteInfos()) != null && (note = notes[noteIndex]) != null) {
			noteFrequency = note.getFrequency();
		} else {
			noteFrequency = null;
		}
		Float numberOrDefault = NullableUtils.numberOrDefault(noteFrequency, Float.valueOf(0.0f));
		// Rounds to whole hertz, so the window edges are integers.
		return Math.round(shiftByCents(numberOrDefault.floatValue(), cents));
	}
	
	public final void stopAnalysis() {
		if (running) {
			// With an AudioReader as the sink, the interrupt ends a blocked write, letting the
			// loop reach its running check.
			interrupt();
			running = false;
		}
	}
	
	@Override
	public void run() {
		short[] buffer = this.buffer;
		while (running) {
			// Cleared on every pass so a write that returns early, as after an interrupt, leaves
			// silence instead of the previous block.
			Arrays.fill(buffer, (short) 0);
			audioSink.write(buffer, 0, buffer.length);
			// The listener is called on every pass and may be called once more after stopAnalysis.
			pitchListener.onPitchDetected(detectPitch(buffer));
		}
		// Disposing on this thread releases the sink only after its last write has returned.
		audioSink.dispose();
	}
	
	public interface PitchListener {
		void onPitchDetected(float frequency);
	}
}
