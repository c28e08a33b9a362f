/*
 * Injects OnboardingFragment from inherited bindings. It is obtained through
 * ActivitySubcomponent.onboardingComponent and binds nothing of its own.
 */
package com.dradario.guitartuner.di.component;

import com.dradario.guitartuner.onboarding.OnboardingFragment;

import dagger.Subcomponent;

@Subcomponent
public interface PracticeSubcomponent {
    void inject(OnboardingFragment practiceFragment);

    @Subcomponent.Builder
    interface Builder {
        PracticeSubcomponent build();
    }
}
