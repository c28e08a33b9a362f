/*
 * Controls contract: reset, mark the current string by index, and register an integer
 * frequency-change callback.
 */
package com.dradario.guitartuner.ui.tuner;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface TunerControlsView {
    void reset();

    void setCurrentString(final int stringIndex);

    void setFrequencyListener(final Function1<? super Integer, Unit> frequencyChangeListener);
}
