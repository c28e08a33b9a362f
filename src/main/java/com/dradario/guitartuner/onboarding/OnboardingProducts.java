/*
 * Holds one shared SubscriptionParams for the yearly trial product id. It is created once with two
 * empty strings and returned by the getter.
 */
package com.dradario.guitartuner.onboarding;

import com.dradario.guitartuner.onboarding.subscription.SubscriptionParams;

public final class OnboardingProducts {

    private static final SubscriptionParams yearlyTrialProduct =
            new SubscriptionParams("guitar.tuner.yearly.trial", "", "");

    public static final SubscriptionParams getYearlyTrialProduct() {
        return yearlyTrialProduct;
    }
}
