package com.dradario.guitartuner.ui.tuner;

import com.dradario.guitartuner.mvp.Presenter;

import kotlin.h0.c.l;
import kotlin.z;

/**
 * Presenter for TunerView; exposes a string listener taking Integer and a playing listener taking
 * Boolean.
 */
public interface TunerPresenter extends Presenter<TunerView> {

    l<Integer, z> getStringListener();

    l<Boolean, z> getPlayingListener();
}
