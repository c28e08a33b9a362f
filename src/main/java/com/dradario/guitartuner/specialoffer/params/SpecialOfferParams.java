/*
 * Immutable subscription description for the special offer, exposed through SubscriptionDetails.
 * The constructor refuses a null for any of its three strings. getPeriod yields the product id,
 * getPrice the second argument and getPeriodDetails the third. The equals, hashCode and toString
 * methods are built on those getters, so two instances holding the same three strings behave as
 * one value.
 */
package com.dradario.guitartuner.specialoffer.params;

import com.dradario.guitartuner.mvp.promo.details.SubscriptionDetails;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialOfferParams implements SubscriptionDetails {
    private final String productId;
    private final String periodSubscription;
    private final String periodSubscriptionDetails;

    public SpecialOfferParams(String productId, String periodSubscription, String periodSubscriptionDetails) {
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
     * True only for another SpecialOfferParams whose period, price and details all match by
     * content; null and other types return false at the instanceof check.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SpecialOfferParams)) return false;

        SpecialOfferParams otherSubscription = (SpecialOfferParams) other;

        return Intrinsics.areEqual(getPeriod(), otherSubscription.getPeriod()) &&
                Intrinsics.areEqual(getPrice(), otherSubscription.getPrice()) &&
                Intrinsics.areEqual(getPeriodDetails(), otherSubscription.getPeriodDetails());
    }

    /**
     * Uses the same three values as equals with the 31 multiplier, so equal objects hash equally;
     * for example, hashes 4, 0 and 1 give (4 * 31 + 0) * 31 + 1 = 3845.
     */
    @Override
    public int hashCode() {
        int result = getPeriod() != null ? getPeriod().hashCode() : 0;
        result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
        result = 31 * result + (getPeriodDetails() != null ? getPeriodDetails().hashCode() : 0);
        return result;
    }

    /**
     * Each printed label is the constructor parameter name, so periodSubscription shows the value
     * of getPrice.
     */
    @Override
    public String toString() {
        return "SpecialOfferParams("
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
