/*
 * Declares a tuner that reports settings and per-string note frequencies, and lets mode, note
 * configuration and string be set.
 */
package com.dradario.guitartuner.audio;

import com.dradario.guitartuner.objects.NoteName;
import com.dradario.guitartuner.objects.Pitch;
import com.dradario.guitartuner.objects.TuningMode;

public interface TunerEngine extends DetectedNoteSource {

    /**
     * Interface fields are implicitly static and final, so this calls initialize once when the
     * interface is initialized; the stored value is always true.
     */
    boolean initialized = initialize();

    // Touches the holder so its single instance is created with the interface.
    static boolean initialize(){
        InstanceHolder instanceHolder = InstanceHolder.INSTANCE;
        return true;
    }

    Pitch getSettings();

    float getNoteFrequency(int string);

    void setMode(TuningMode mode);

    void setConfig(NoteName config);

    void setString(int string);


    final class InstanceHolder {

        static final InstanceHolder INSTANCE = new InstanceHolder();

        private InstanceHolder(){
        }
    }
}
