/*
 * Receives close taps, and continue taps along with the tapped page's number.
 */
package com.dradario.guitartuner.onboarding;

public interface OnboardingListener {
    void onCloseClicked();

    void onContinueClicked(int position);
}
