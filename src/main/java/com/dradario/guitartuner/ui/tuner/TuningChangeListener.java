/*
 * Receives the selected tuning index and a release call.
 */
package com.dradario.guitartuner.ui.tuner;

public interface TuningChangeListener {
    void setTuningIndex(final int tuningIndex);

    void release();
}
