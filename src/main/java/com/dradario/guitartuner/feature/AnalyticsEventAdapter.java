/*
 * Receives events through the promo library's Analytics interface and hands each one to the single
 * Analyst injected at construction. It keeps no other state.
 */
package com.dradario.guitartuner.feature;

import app.analytics.Analyst;
import com.dradario.custoppromos.logger.Analytics;

import java.util.Map;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts the promo library's Analytics to Analyst, passing the event name and params through
 * unchanged.
 */
public final class AnalyticsEventAdapter implements Analytics {

    private final Analyst analyst;

    @Inject
    public AnalyticsEventAdapter(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    @Override
    public void send(String eventName, Map<String, String> eventParams) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        // Both arguments have passed the null checks above, so logEvent never gets a null name or
        // map from this path.
        this.analyst.logEvent(eventName, eventParams);
    }
}
