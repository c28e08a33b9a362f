/*
 * What the tuning-list screen must display: the chosen instrument, its tunings, the selected row,
 * and a progress indicator that can be shown or hidden.
 */
package com.dradario.guitartuner.tuninglist;

import com.dradario.guitartuner.mvp.View2;
import com.dradario.guitartuner.objects.InstrumentType;
import com.dradario.guitartuner.objects.Tuning;

import java.util.List;

public interface TuningListView extends View2 {

    void setInstrument(InstrumentType type);

    void setTunings(List<Tuning> tunings);

    void setSelectedPosition(int position);

    void setProgressVisible(boolean visible);

}
