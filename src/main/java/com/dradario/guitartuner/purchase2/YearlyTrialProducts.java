/*
 * Holds one shared SubscriptionScreenParams for the yearly trial product; it is built once when
 * the class loads, and each call returns that same instance.
 */
package com.dradario.guitartuner.purchase2;

import com.dradario.guitartuner.purchase.params.SubscriptionScreenParams;

public final class YearlyTrialProducts {
        private static final SubscriptionScreenParams yearlyTrialProduct = new SubscriptionScreenParams("guitar.tuner.yearly.trial",
                "", "");

        public static SubscriptionScreenParams getYearlyTrialProduct() {
                return yearlyTrialProduct;
        }
}
