/*
 * Hands out persistent counters for event names, install days, and each promo's impressions,
 * clicks and index.
 */
package com.dradario.custoppromos;

public interface CounterFactory {
    Counter getForEvent(String eventName);

    Counter getForEvent(PromoConstants.DefaultEvents event);

    Counter getDaysCounter();

    Counter getImpressionsCounter(String promoName);

    Counter getClicksCounter(String promoName);

    Counter getIndexCounter(String promoName);
}
