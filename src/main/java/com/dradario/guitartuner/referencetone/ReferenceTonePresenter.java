/*
 * Operations a reference-tone screen calls on its presenter: starting, stopping or toggling the
 * tone, picking a tuning or string count by index, and editing the frequency.
 */
package com.dradario.guitartuner.referencetone;

import com.dradario.guitartuner.mvp.Presenter;

public interface ReferenceTonePresenter extends Presenter<ReferenceToneView> {

    void startTone();

    void selectTuning(int i);

    void stopTone();

    void editFrequency();

    void selectStringCount(int i);

    void togglePlayback();
}
