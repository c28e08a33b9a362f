/*
 * Reduces the Analyst calls to logTimedEventWithParams, which subclasses supply along with
 * setPaused: events with params arrive there with timed false, and simple or timed ones with an
 * empty map. Untimed events and debug switching are accepted and dropped.
 */
package app.analytics;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAnalyst implements Analyst {
    @Override // app.analytics.Analyst
    public final void logEvent(String event, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        logTimedEventWithParams(event, params, false);
    }

    /**
     * Goes through logTimedEvent, so a simple event ends up in logTimedEventWithParams with an
     * empty map and timed false.
     */
    @Override // app.analytics.Analyst
    public final void logSimpleEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        logTimedEvent(event, false);
    }

    /**
     * Only checks the name; the event is not forwarded, and since the method is final no subclass
     * code runs for untimed events.
     */
    @Override // app.analytics.Analyst
    public final void logUntimedEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override // app.analytics.Analyst
    public final void logTimedEvent(String event, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        logTimedEventWithParams(event, MapsKt.emptyMap(), timed);
    }

    @Override // app.analytics.Analyst
    public final void setDebugEnabled(boolean debug) {
    }
}
