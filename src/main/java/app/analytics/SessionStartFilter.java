/*
 * Lets every event through except session_start, which it blocks only when built with
 * ignoreSessionStart true.
 */
package app.analytics;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SessionStartFilter implements EventFilter {
    private final boolean ignoreSessionStart;

    public SessionStartFilter(boolean ignoreSessionStart) {
        this.ignoreSessionStart = ignoreSessionStart;
    }

    @Override
    public boolean shouldLogEvent(String eventName, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(params, "params");
        // E.g. ignoreSessionStart true and the name session_start give false; any other name, or
        // the flag false, gives true.
        return !this.ignoreSessionStart || !Intrinsics.areEqual(eventName, "session_start");
    }
}
