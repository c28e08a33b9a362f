package app.analytics;

import java.util.Map;

import kotlin.b0.g0;
import kotlin.h0.d.r;

/**
 * Funnels logEvent and logTimedEvent into logTimedEventWithParams, which subclasses supply along
 * with setPaused. These entry points are final so the routing stays fixed.
 */
public abstract class BaseAnalyst implements Analyst {
    @Override // app.analytics.Analyst
    public final void logEvent(String event, Map<String, String> params) {
        r.f(event, "event");
        r.f(params, "params");
        logTimedEventWithParams(event, params, false);
    }

    @Override // app.analytics.Analyst
    public final void logSimpleEvent(String event) {
        r.f(event, "event");
        logTimedEvent(event, false);
    }

    @Override // app.analytics.Analyst
    public final void logUntimedEvent(String event) {
        r.f(event, "event");
    }

    @Override // app.analytics.Analyst
    public final void logTimedEvent(String event, boolean timed) {
        r.f(event, "event");
        // An event without params is still sent through the params path, with timed passed
        // through.
        logTimedEventWithParams(event, g0.h(), timed);
    }

    @Override // app.analytics.Analyst
    public final void setDebugEnabled(boolean debug) {
    }
}
