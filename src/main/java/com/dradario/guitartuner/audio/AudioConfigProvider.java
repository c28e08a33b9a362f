/*
 * Supplies audio settings: a recording config that can fail with PermissionDeniedException, and a
 * default config that declares no such failure.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.objects.AudioConfig;
import com.dradario.guitartuner.permission.PermissionDeniedException;

public interface AudioConfigProvider {
	AudioConfig getRecordingConfig() throws PermissionDeniedException;
	
	AudioConfig getDefaultConfig();
}
