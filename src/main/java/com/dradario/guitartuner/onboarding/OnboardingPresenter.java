package com.dradario.guitartuner.onboarding;

import com.dradario.guitartuner.mvp.promo.ScreenPresenter;

/**
 * Presenter for the onboarding screen.
 */
public interface OnboardingPresenter extends ScreenPresenter<OnboardingView> {

    void onNotNowClicked();

    /**
     * In the implementation, only currentSubscribe 1 starts a purchase.
     */
    void onContinueClicked(int currentSubscribe);

    /**
     * Make purchase.
     */
    void onSubscribeClicked();

    /**
     * Handles the event of page changing.
     */
    void onPageSelected(int position);
}
