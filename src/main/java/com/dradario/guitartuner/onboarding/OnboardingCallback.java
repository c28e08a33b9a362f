/*
 * A single hook through which a page runs its confirm step.
 */
package com.dradario.guitartuner.onboarding;

public interface OnboardingCallback {
    void onConfirm();
}
