/*
 * Read-only subscription details exposed as price, period and period-details strings.
 */
package com.dradario.guitartuner.mvp.promo.details;

public interface SubscriptionDetails {
    String getPrice();

    String getPeriod();

    String getPeriodDetails();
}
