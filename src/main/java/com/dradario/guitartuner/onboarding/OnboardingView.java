/*
 * Onboarding screen view that takes the built page list, jumps to a page, and shows loading or
 * error.
 */
package com.dradario.guitartuner.onboarding;

import com.dradario.guitartuner.mvp.promo.ScreenView;

import java.util.List;

public interface OnboardingView extends ScreenView {

    void showPage(int position);

    void showLoading();

    void showPages(List<OnboardingScreenData> details);

    void showError();
}
