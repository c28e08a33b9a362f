package com.dradario.guitartuner.ui.tuner;

import kotlin.h0.c.l;
import kotlin.z;

/**
 * Controls side of the tuner view; it reports frequency changes as Integer values to the listener
 * set here.
 */
public interface TunerControlsView {
    void reset();

    void setCurrentString(final int stringIndex);

    void setFrequencyListener(final l<? super Integer, z> frequencyChangeListener);
}
