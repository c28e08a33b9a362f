/*
 * Tuner presenter exposes two listeners, taking an Int and a Boolean.
 */
package com.dradario.guitartuner.ui.tuner

import com.dradario.guitartuner.mvp.Presenter

interface TunerPresenter : Presenter<TunerView> {

    val stringListener: (Int) -> Unit

    val playingListener: (Boolean) -> Unit
}
