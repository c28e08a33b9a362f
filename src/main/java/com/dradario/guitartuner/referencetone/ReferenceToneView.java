/*
 * Display operations the reference-tone presenter drives: picker names, icons and indices, note
 * and string-count labels, frequency, playing state, and a callback that receives the typed
 * frequency text.
 */
package com.dradario.guitartuner.referencetone;

import com.dradario.guitartuner.mvp.View2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ReferenceToneView extends View2 {

    void setTuningIndex(int i);

    void setInstrumentIcons(int icons[]);

    void setFrequencyInputListener(Function1<? super String, Unit> listener);

    void showStopped();

    void setTuningNames(String[] names);

    void setStringCountIndex(int i);

    void showPlaying();

    void setStringCountText(String text);

    void setFrequency(float frequency);

    void setPlayingState(boolean playing);

    void setTuningText(String text);
}
