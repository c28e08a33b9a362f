/*
 * Adapts the app's Analyst to the Analytics interface, passing each event name and its parameter
 * map through unchanged after rejecting null arguments.
 */
package app.gdpr.analytics;

import app.analytics.Analyst;

import com.dradario.gdpr.base.analytics.Analytics;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class GdprAnalyticsLogger implements Analytics {
    private final Analyst analyst;

    public GdprAnalyticsLogger(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(params, "params");
        analyst.logEvent(eventName, params);
    }
}
