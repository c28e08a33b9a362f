/*
 * Contract for the tuning-list presenter: instrument choice, loading tunings, back handling, and a
 * position click callback shaped like the adapter's listener.
 */
package com.dradario.guitartuner.tuninglist;

import com.dradario.guitartuner.mvp.Presenter;
import com.dradario.guitartuner.objects.InstrumentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TuningListPresenter extends Presenter<TuningListView> {
    Function1<Integer, Unit> getItemClickListener();

    void selectInstrument(InstrumentType type);

    void loadTunings();

    void onBackPressed2();
}
