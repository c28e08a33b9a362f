/*
 * Display contract for tuning name, string-and-chord label and selected string.
 */
package com.dradario.guitartuner.ui.tuner;

public interface TunerInfoView {
    void setTuningName(final String name);

    void setStringAndChordName(final String name);

    void setSelectedString(final int stringIndex);
}
