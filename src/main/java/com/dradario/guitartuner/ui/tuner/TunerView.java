/*
 * Joins View2 with the info, tuning-change and controls contracts, adding tuning start and stop.
 */
package com.dradario.guitartuner.ui.tuner;

import com.dradario.guitartuner.mvp.View2;

public interface TunerView extends
        View2,
        TunerInfoView,
        TuningChangeListener,
        TunerControlsView {

    void startTuning();
    void stopTuning();
}
