package com.dradario.guitartuner.onboarding;

public interface OnboardingListener {
    void onContinueClicked();

    /**
     * position is the page number of the clicked holder.
     */
    void onSwitchToggled(int position);
}
