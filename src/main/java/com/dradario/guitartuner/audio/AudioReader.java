/*
 * Runs a thread that keeps reading recorder samples into a large linear buffer and lets a consumer
 * thread wait for and copy the newest block. The reader thread appends 256-sample reads and posts
 * each count to readQueue; write blocks on that queue until enough samples exist, drains stale
 * notifications and copies the last count samples. When a read would overrun the buffer,
 * compactBuffer moves the newest keepSize samples to the front. audioData and writePosition are
 * shared by both threads, and the lock guards compaction against a copy in progress.
 */
package com.dradario.guitartuner.audio;

import android.os.Process;

import com.dradario.guitartuner.coroutines.NullableUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

public final class AudioReader extends Thread implements AudioSink {
	
	private final AudioRecordWrapper recorder;
	/**
	 * Sixteen times the sample rate, in samples: 44100 Hz gives 705600 shorts; 0 when no recorder
	 * exists.
	 */
	private final int bufferSize;
	private final int keepSize = 8192;
	private final BlockingQueue<Integer> readQueue = new LinkedBlockingQueue<Integer>();
	private final ReentrantLock lock = new ReentrantLock();
	
	private short[] audioData;
	private int writePosition;
	
	public AudioReader() {
		recorder = AudioUtils.getRecorder();
		bufferSize = 16 * NullableUtils.numberOrDefault(recorder != null ? recorder.getSampleRate() : null, 0);
		if (recorder != null) {
			recorder.startRecording();
		}
	}
	
	private final boolean readAudio() throws InterruptedException {
		if (recorder == null) {
			return false;
		}
		while (!Thread.interrupted()) {
			// Compaction runs when a full 256-sample read would pass the end: with 705600 samples
			// it triggers once writePosition exceeds 705344 and leaves writePosition at 8192.
			if (writePosition + 256 > bufferSize) {
				compactBuffer();
			}
			Integer readResult = NullableUtils.numberOrDefault((recorder != null ? recorder.read(audioData, writePosition, 256) : null), 0);
			int readCount = readResult;
			// A zero-length read or an error code ends this pass; run then calls readAudio again.
			if (readCount <= 0) {
				return true;
			}
			writePosition += readCount;
			// Each put tells write that a chunk arrived; the queue has no set capacity, and write
			// discards any backlog.
			readQueue.put(readCount);
		}
		return false;
	}
	
	// Moves the newest samples to the start of the buffer.
	private final void compactBuffer() {
		lock.lock();
		try {
			if (audioData == null) {
				Intrinsics.throwUninitializedPropertyAccessException("audioData");
				throw null;
			}
			int position = writePosition;
			int keep = keepSize;
			int start = position - keep;
			if (audioData != null) {
				System.arraycopy(audioData, start, audioData, 0, keep);
				writePosition = keepSize;
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("audioData");
				throw null;
			}
		} finally {
			lock.unlock();
		}
	}
	
	// Waits until enough samples are recorded, drops pending notifications and copies the newest block.
	@Override
	public void write(short[] samples, int offset, int count) {
		Intrinsics.checkNotNullParameter(samples, "samples");
		
		try {
			// If the calling thread is interrupted, take throws, the catch below swallows it, and
			// write returns with samples left as they were.
			while (true) {
				// The first take returns only after the reader thread has stored a chunk, which
				// also means run has allocated audioData.
				readQueue.take();
				if (writePosition < count) {
					while (true) {
						readQueue.take();
						if (writePosition >= count) {
							break;
						}
					}
				}
				// Drains leftover notifications so a later call waits for fresh samples instead of
				// returning on old ones.
				while (readQueue.poll() != null) {
				}
				lock.lock();
				try {
					if (audioData != null) {
						// compactBuffer may have lowered writePosition since the check above: then wait again
						int position = writePosition;
						if (position >= count) {
							// Copies the newest count samples to the start of samples; offset is
							// not used. Example: writePosition 10000 and count 4096 copy indices
							// 5904 to 9999.
							System.arraycopy(audioData, position - count, samples, 0, count);
							return;
						}
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("audioData");
						throw null;
					}
				} finally {
					lock.unlock();
				}
			}
		} catch (InterruptedException ignored) {
		}
	}
	
	@Override
	public synchronized void dispose() {
		// Interrupts the reader thread: readAudio sees Thread.interrupted or put throws, and run
		// leaves its loop.
		interrupt();
	}
	
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
		// Allocated on the reader thread before any put, so write's copy only runs once the array
		// exists.
		audioData = new short[bufferSize];
		boolean running = true;
		// readAudio returns true after an empty or failed read, so the loop retries, and false
		// when interrupted or when there is no recorder.
		while (running) {
			try {
				running = readAudio();
			} catch (InterruptedException ignored) {
				running = false;
			}
		}
		// Stops the shared recorder, so the microphone is off once the reader ends.
		if (recorder != null) {
			recorder.stop();
		}
	}
}
