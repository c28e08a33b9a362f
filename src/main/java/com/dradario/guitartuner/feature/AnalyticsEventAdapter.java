package com.dradario.guitartuner.feature;

import app.analytics.Analyst;
import app.core.features.analytics.AnalyticsSink;

import java.util.Map;

import javax.inject.Inject;

import kotlin.h0.d.r;

/**
 * Adapts AnalyticsSink to Analyst, passing the event name and params through unchanged.
 */
public final class AnalyticsEventAdapter implements AnalyticsSink {

    private final Analyst analyst;

    @Inject
    public AnalyticsEventAdapter(Analyst analyst) {
        r.f(analyst, "analyst");
        this.analyst = analyst;
    }

    @Override
    public void logEvent(String eventName, Map<String, String> eventParams) {
        r.f(eventName, "eventName");
        r.f(eventParams, "eventParams");
        this.analyst.logEvent(eventName, eventParams);
    }
}
