/*
 * Contract for a producer of detected notes: getDetectedNotes opens a channel to receive from, and
 * stop ends production.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.objects.DetectedNote;

import kotlinx.coroutines.channels.ReceiveChannel;

public interface DetectedNoteSource {
	ReceiveChannel<DetectedNote> getDetectedNotes();
	
	void stop();
}
