package app.events.logging;

import java.util.Map;

/**
 * Logs an event by name; params may be null.
 */
public interface EventLogger {
    void logEvent(String eventName, Map<String, String> params);
}
