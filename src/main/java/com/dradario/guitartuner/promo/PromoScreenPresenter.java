package com.dradario.guitartuner.promo;

import com.dradario.guitartuner.mvp.Presenter;

/**
 * Promo screen presenter.
 */
public interface PromoScreenPresenter extends Presenter<PromoScreenView> {
}
