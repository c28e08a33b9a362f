/*
 * Finds a recorder that works on this device by trying sample rate, encoding and channel layout
 * combinations in a fixed order, and keeps the first one that initializes. The recorder is cached
 * in a static field, so later calls reuse it. If no combination works, nothing is cached, and the
 * next call repeats the whole search. It also reports the minimum playback buffer size for 16-bit
 * output.
 */
package com.dradario.guitartuner.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public final class AudioUtils {

    /**
     * Highest rate comes first, so the recorder found uses the highest rate that works.
     */
    private static final int[] sampleRates = new int[] { 44100, 22050, 11025, 8000 };
    private static final short[] audioFormats = new short[] { AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT };
    private static final short[] channelConfigs = new short[] { AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.CHANNEL_IN_STEREO };
    private static AudioRecordWrapper recorder;

    /**
     * Returns null if the buffer size query rejects the parameters, if the constructor throws
     * IllegalArgumentException, or if the recorder does not reach the initialized state; in that
     * last case it is released first.
     */
    private static AudioRecordWrapper createRecorder(int sampleRate, short channelConfig, short audioFormat) {
        try {
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

            if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                return null;
            }

            AudioRecordWrapper recorder = new AudioRecordWrapper(MediaRecorder.AudioSource.DEFAULT, sampleRate, channelConfig, audioFormat, bufferSize);

            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                return recorder;
            }

            recorder.release();
        } catch (IllegalArgumentException ignored) {}

        return null;
    }

    public static AudioRecordWrapper getRecorder() {
        if (recorder != null) {
            return recorder;
        }

        // Rate is the outer loop, then encoding, then channel layout, which gives 4 × 2 × 4 = 32
        // attempts. For example, all four layouts are tried at 44100 Hz 16-bit before 44100 Hz
        // 8-bit.
        for (int sampleRate : sampleRates) {
            for (short audioFormat : audioFormats) {
                for (short channelConfig : channelConfigs) {
                    recorder = createRecorder(sampleRate, channelConfig, audioFormat);

                    if (recorder != null) {
                        return recorder;
                    }
                }
            }
        }

        return null;
    }

    public static int getMinPlaybackBufferSize(int sampleRate, boolean mono) {
        int channels = mono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;

        return AudioTrack.getMinBufferSize(
                sampleRate,
                channels,
                AudioFormat.ENCODING_PCM_16BIT
        );
    }
}
