package com.dradario.guitartuner.ui.tuner;

import com.dradario.guitartuner.mvp.Presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Presenter for TunerView; exposes a string listener taking Integer and a playing listener taking
 * Boolean.
 */
public interface TunerPresenter extends Presenter<TunerView> {

    Function1<Integer, Unit> getStringListener();

    Function1<Boolean, Unit> getPlayingListener();
}
