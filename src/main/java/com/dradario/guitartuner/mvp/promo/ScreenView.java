/*
 * Marker view type for screens that adds nothing to View2.
 */
package com.dradario.guitartuner.mvp.promo;

import com.dradario.guitartuner.mvp.View2;

public interface ScreenView extends View2 {
}
