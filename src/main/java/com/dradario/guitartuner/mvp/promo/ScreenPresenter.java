/*
 * Screen presenter: a presenter that also handles a close click.
 */
package com.dradario.guitartuner.mvp.promo;

import com.dradario.guitartuner.mvp.Presenter;

public interface ScreenPresenter<V extends ScreenView> extends Presenter<V> {
    void onCloseClick();
}
