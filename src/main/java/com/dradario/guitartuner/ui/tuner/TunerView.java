package com.dradario.guitartuner.ui.tuner;

import com.dradario.guitartuner.mvp.MvpView;

/**
 * One view combining the info, tuning-change and controls roles, and adding start and stop of
 * tuning.
 */
public interface TunerView extends
        MvpView,
        TunerInfoView,
        TuningChangeListener,
        TunerControlsView {

    void startTuning();
    void stopTuning();
}
