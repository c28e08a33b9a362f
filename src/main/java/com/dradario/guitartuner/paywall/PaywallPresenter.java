/*
 * Presenter for PaywallView that handles a tab click carrying that tab's screen type.
 */
package com.dradario.guitartuner.paywall;

import com.dradario.guitartuner.mvp.Presenter;
import com.dradario.guitartuner.navigation2.ScreenType;

public interface PaywallPresenter extends Presenter<PaywallView> {

    void onBindTabClicked(ScreenType viewType);
}
