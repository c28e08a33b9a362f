/*
 * On top of View2, adds showing and hiding a progress indicator.
 */
package com.dradario.guitartuner.paywall;

import com.dradario.guitartuner.mvp.View2;

public interface PaywallView extends View2 {

    void showProgress();

    void hideProgress();
}
