/*
 * Builds AudioConfig values: the recording config comes from the recorder that AudioUtils returns
 * and needs permissionResolver to report permission, while the default is a fixed 44100 Hz config.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.objects.AudioConfig;
import com.dradario.guitartuner.permission.PermissionDeniedException;
import com.dradario.guitartuner.permission.PermissionResolver;

import kotlin.jvm.internal.Intrinsics;

/**
 * AudioConfigProvider that uses Android API
 */
public final class AudioConfigResolver implements AudioConfigProvider {
	
	private final PermissionResolver permissionResolver;
	
	public AudioConfigResolver(PermissionResolver permissionResolver) {
		Intrinsics.checkNotNullParameter(permissionResolver, "permissionResolver");
		this.permissionResolver = permissionResolver;
	}
	
	@Override
	public AudioConfig getRecordingConfig() throws PermissionDeniedException {
		AudioRecordWrapper recorder = AudioUtils.getRecorder();
		// A missing recorder is reported the same way as a denied permission, so callers see one
		// exception for both cases.
		if (recorder == null || !permissionResolver.hasPermission()) {
			throw new PermissionDeniedException();
		}
		
		// Sample rate and byte buffer size come from the same recorder AudioReader reads from, and
		// the config is marked not mono.
		return new AudioConfig(recorder.getSampleRate(), recorder.getBufferSizeInBytes(), false, 4, null);
	}
	
	@Override
	public AudioConfig getDefaultConfig() {
		int sampleRate = 44100;
		// The buffer size is the minimum playback buffer for 44100 Hz with the flag true, and this
		// config is marked mono.
		return new AudioConfig(sampleRate, AudioUtils.getMinPlaybackBufferSize(sampleRate, true), true);
	}
}
