package app.gdpr.analytics;

import app.analytics.Analyst;

import com.dradario.gdpr.base.analytics.Analytics;

import java.util.Map;

import kotlin.h0.d.r;

/**
 * Adapts the GDPR library's analytics calls to the app's Analyst, passing the name and params
 * through unchanged.
 */
public final class GdprAnalyticsLogger implements Analytics {
    private final Analyst analyst;

    public GdprAnalyticsLogger(Analyst analyst) {
        r.f(analyst, "analyst");
        this.analyst = analyst;
    }

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        r.f(eventName, "eventName");
        r.f(params, "params");
        analyst.logEvent(eventName, params);
    }
}
