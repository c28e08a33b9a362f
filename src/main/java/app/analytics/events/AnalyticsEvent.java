package app.analytics.events;

import java.util.Map;

/**
 * A typed event: its name and params as the analysts take them.
 */
public interface AnalyticsEvent {
    String getName();

    Map<String, String> getParams();
}
