/*
 * Adds nothing to DetailsLoader; the onboarding presenter takes it as its model.
 */
package com.dradario.guitartuner.onboarding;

import com.dradario.guitartuner.mvp.promo.DetailsLoader;

public interface OnboardingPageView extends DetailsLoader {
}
