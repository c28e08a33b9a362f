/*
 * Immutable set of three subscription strings exposed through SubscriptionDetails, with equals,
 * hashCode and toString based on their values. The constructor rejects null for each argument. The
 * getters then map the product id to getPeriod, the second argument to getPrice and the third to
 * getPeriodDetails. The three value methods read the fields only through these getters.
 */
package com.dradario.guitartuner.purchase.params;

import com.dradario.guitartuner.mvp.promo.details.SubscriptionDetails;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionScreenParams implements SubscriptionDetails {
    private final String productId;
    private final String periodSubscription;
    private final String periodSubscriptionDetails;

    public SubscriptionScreenParams(String productId, String periodSubscription, String periodSubscriptionDetails) {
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

    /**
     * Compares period, price and details by content, in that order; a null or other-typed argument
     * fails the instanceof test.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SubscriptionScreenParams)) return false;

        SubscriptionScreenParams otherSubscription = (SubscriptionScreenParams) other;

        return Intrinsics.areEqual(getPeriod(), otherSubscription.getPeriod()) &&
                Intrinsics.areEqual(getPrice(), otherSubscription.getPrice()) &&
                Intrinsics.areEqual(getPeriodDetails(), otherSubscription.getPeriodDetails());
    }

    /**
     * Combines the same three values as equals using the 31 multiplier, so equal instances hash
     * alike; for example, hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
     */
    @Override
    public int hashCode() {
        int result = getPeriod() != null ? getPeriod().hashCode() : 0;
        result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
        result = 31 * result + (getPeriodDetails() != null ? getPeriodDetails().hashCode() : 0);
        return result;
    }

    /**
     * Labels each value with its constructor parameter name, so productId is printed from
     * getPeriod and periodSubscription from getPrice.
     */
    @Override
    public String toString() {
        return "SubscriptionScreenParams("
                + "productId="
                + getPeriod()
                + ", "
                + "periodSubscription="
                + getPrice()
                + ", "
                + "periodSubscriptionDetails="
                + getPeriodDetails()
                + ')';
    }
}
