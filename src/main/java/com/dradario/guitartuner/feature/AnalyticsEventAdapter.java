package com.dradario.guitartuner.feature;

import app.analytics.Analyst;
import app.core.features.analytics.AnalyticsSink;

import java.util.Map;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts AnalyticsSink to Analyst, passing the event name and params through unchanged.
 */
public final class AnalyticsEventAdapter implements AnalyticsSink {

    private final Analyst analyst;

    @Inject
    public AnalyticsEventAdapter(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    @Override
    public void logEvent(String eventName, Map<String, String> eventParams) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(eventParams, "eventParams");
        this.analyst.logEvent(eventName, eventParams);
    }
}
