/*
 * Holds three non-null strings for a subscription product and exposes them through the
 * SubscriptionDetails getters, with the constructor rejecting null for each one. getPeriod returns
 * the product id, getPrice returns the second argument and getPeriodDetails returns the third. No
 * equals or hashCode is defined, so two instances are equal only if they are the same object.
 */
package com.dradario.guitartuner.onboarding.subscription;

import com.dradario.guitartuner.mvp.promo.details.SubscriptionDetails;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionParams implements SubscriptionDetails {
    private final String productId;
    private final String periodSubscription;
    private final String periodSubscriptionDetails;

    public SubscriptionParams(String productId, String periodSubscription, String periodSubscriptionDetails) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(periodSubscription, "periodSubscription");
        Intrinsics.checkNotNullParameter(periodSubscriptionDetails, "periodSubscriptionDetails");

        this.productId = productId;
        this.periodSubscription = periodSubscription;
        this.periodSubscriptionDetails = periodSubscriptionDetails;
    }

    @Override
    public String getPeriod() {
        return this.productId;
    }

    @Override
    public String getPeriodDetails() {
        return this.periodSubscriptionDetails;
    }

    @Override
    public String getPrice() {
        return this.periodSubscription;
    }
}
