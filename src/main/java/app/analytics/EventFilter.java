/*
 * Lets a caller decide, from an event's name and parameters, whether that event is logged.
 */
package app.analytics;

import java.util.Map;

public interface EventFilter {
    boolean shouldLogEvent(String eventName, Map<String, String> params);
}
