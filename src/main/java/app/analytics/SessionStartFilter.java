package app.analytics;

import java.util.Map;

import kotlin.h0.d.r;

/**
 * Returns true whenever ignoreSessionStart is false. Otherwise, the result depends on how
 * eventName compares with "session_start".
 */
public final class SessionStartFilter implements EventFilter {
    private final boolean ignoreSessionStart;

    public SessionStartFilter(boolean ignoreSessionStart) {
        this.ignoreSessionStart = ignoreSessionStart;
    }

    @Override
    public boolean shouldLogEvent(String eventName, Map<String, String> params) {
        r.f(eventName, "eventName");
        r.f(params, "params");
        return !this.ignoreSessionStart || !r.b(eventName, "session_start");
    }
}
