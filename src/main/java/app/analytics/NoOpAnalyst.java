/*
 * Implements Analyst by discarding every call after checking that non-null arguments are non-null,
 * so callers get the same null checks as the other analysts while nothing is recorded.
 */
package app.analytics;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class NoOpAnalyst implements Analyst {
    /**
     * The debug flag is ignored and no state is kept.
     */
    public NoOpAnalyst(boolean debugEnabled) {
    }

    @Override // app.analytics.Analyst
    public void logEvent(String event, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override // app.analytics.Analyst
    public void logSimpleEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override // app.analytics.Analyst
    public void logUntimedEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    /**
     * Timed events with params are validated like the others and then dropped.
     */
    @Override // app.analytics.Analyst
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
    }

    @Override // app.analytics.Analyst
    public void logTimedEvent(String event, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    /**
     * Debug and pause switches are accepted and ignored.
     */
    @Override // app.analytics.Analyst
    public void setDebugEnabled(boolean debug) {
    }

    @Override // app.analytics.Analyst
    public void setPaused(boolean paused) {
    }
}
