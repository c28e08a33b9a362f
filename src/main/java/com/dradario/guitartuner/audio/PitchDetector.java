/*
 * Turns raw frequencies from a PitchAnalyzerThread into DetectedNote values delivered over a
 * coroutine channel. getDetectedNotes opens a rendezvous channel, builds the analyzer from the
 * recording config and starts it. Each reported frequency is matched to the nearest note, measured
 * against it in cents and hertz, and offered to the channel. stop halts the analyzer and closes
 * the channel, and subclasses can change the note set and the frequency used for matching through
 * the protected hooks.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.objects.DetectedNote;
import com.dradario.guitartuner.objects.NoteName;
import com.dradario.guitartuner.permission.PermissionDeniedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ReceiveChannel;

public class PitchDetector implements PitchAnalyzerThread.PitchListener, DetectedNoteSource {
	
	private final AudioFactory audioFactory;
	
	private final AudioConfigProvider audioConfigProvider;
	/**
	 * Filled from createNotes on the first lookup and reused afterwards.
	 */
	private NoteName[] cachedNotes;
	private Channel<DetectedNote> detectedNotes;
	private PitchAnalyzerThread analyzerThread;
	
	private static final float LOG10_2 = (float) Math.log10(2.0);
	
	public PitchDetector(AudioFactory audio, AudioConfigProvider audioConfigResolver) {
		Intrinsics.checkNotNullParameter(audio, "audio");
		Intrinsics.checkNotNullParameter(audioConfigResolver, "audioConfigResolver");
		
		audioFactory = audio;
		audioConfigProvider = audioConfigResolver;
	}
	
	protected final PitchAnalyzerThread getAnalyzerThread() {
		return analyzerThread;
	}
	
	protected NoteName[] createNotes() {
		return NoteName.values();
	}
	
	protected void onDetectedNote(DetectedNote detectedNote) {
		Intrinsics.checkNotNullParameter(detectedNote, "detectedNote");
		Channel<DetectedNote> channel = detectedNotes;
		if (channel != null) {
			// offer does not suspend: on this zero-capacity channel a note is dropped unless a
			// receiver is waiting at that moment, so the analyzer thread is not held up by a slow
			// consumer.
			channel.offer(detectedNote);
		}
	}
	
	protected float adjustFrequency(float frequency) {
		return frequency;
	}
	
	private float centsBetween(float freqKnown, float freqUnknown) {
		// 1200 times log2(known/unknown). Example: 112 Hz against 110 Hz gives about 31.2 cents,
		// later rounded to 31.
		return (float) 1200 * (float) Math.log10(freqKnown / freqUnknown) / LOG10_2;
	}
	
	private NoteName findNearestNote(float detectedFrequency) {
		if (cachedNotes == null) {
			cachedNotes = createNotes();
		}
		NoteName[] notes = cachedNotes;
		if (notes != null) {
			Collection<Float> noteDiffs = new ArrayList<>(notes.length);
			for (NoteName note : notes) {
				noteDiffs.add(Float.valueOf(Math.abs(detectedFrequency - note.getFrequency())));
			}
			// minOrNull is null for an empty note set; no note then matches and
			// NoSuchElementException is thrown.
			Float nearestDiff = CollectionsKt.minOrNull(noteDiffs);
			if (cachedNotes != null) {
				for (NoteName noteName : cachedNotes) {
					// Ties go to the first note in createNotes order, because the scan returns on
					// the first equal difference.
					if (Intrinsics.areEqual(Float.valueOf(Math.abs(noteName.getFrequency() - detectedFrequency)), nearestDiff)) {
						return noteName;
					}
				}
				throw new NoSuchElementException("Array contains no element matching the predicate.");
			}
			Intrinsics.throwUninitializedPropertyAccessException("cachedNotes");
			throw null;
		}
		Intrinsics.throwUninitializedPropertyAccessException("cachedNotes");
		throw null;
	}
	
	@Override
	public void onPitchDetected(float frequency) {
		// The adjusted frequency picks the note, but the unadjusted one is used for the cents and
		// hertz offsets.
		onDetectedNote(createDetectedNote(findNearestNote(adjustFrequency(frequency)), frequency));
	}
	
	private DetectedNote createDetectedNote(NoteName noteName, float detectedFrequency) {
		float targetFrequency = noteName.getFrequency();
		// A frequency of 0 or below, as the analyzer sends for rejected estimates, gives an empty
		// DetectedNote; mask 15 leaves all four leading arguments at their defaults.
		if (detectedFrequency > 0) {
			return new DetectedNote(MathKt.roundToInt(centsBetween(detectedFrequency, targetFrequency)), detectedFrequency - targetFrequency, detectedFrequency, noteName);
		}
		return new DetectedNote(0, 0.0f, 0.0f, null, 15, null);
	}
	
	@Override
	public void stop() {
		PitchAnalyzerThread pitchAnalyzerThread = analyzerThread;
		if (pitchAnalyzerThread != null) {
			pitchAnalyzerThread.stopAnalysis();
		}
		// Both fields are cleared, so a second stop does nothing and a later getDetectedNotes
		// starts afresh.
		analyzerThread = null;
		Channel<DetectedNote> channel = detectedNotes;
		if (channel != null) {
			channel.close(null);
		}
		detectedNotes = null;
	}
	
	@Override
	public ReceiveChannel<DetectedNote> getDetectedNotes() {
		// Capacity 0 makes a rendezvous channel; onDetectedNote describes how sends behave on it.
		Channel<DetectedNote> channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
		detectedNotes = channel;
		// Each call overwrites detectedNotes and analyzerThread; a thread started by an earlier
		// call keeps running unless stop came first.
		try {
			PitchAnalyzerThread pitchAnalyzerThread = new PitchAnalyzerThread(audioConfigProvider.getRecordingConfig(),
					audioFactory, this);
			pitchAnalyzerThread.start();
			analyzerThread = pitchAnalyzerThread;
		} catch (PermissionDeniedException error) {
			error.printStackTrace();
			// Closing with the exception lets the receiver see the permission failure; no thread
			// starts, so analyzerThread keeps its previous value.
			channel.close(error);
		}
		return channel;
	}
}
