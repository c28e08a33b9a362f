package com.dradario.guitartuner.promo;

import com.dradario.guitartuner.mvp.View2;

/**
 * Promo screen view.
 */
public interface PromoScreenView extends View2 {
}
