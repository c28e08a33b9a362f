package app.analytics.extension.base;

import app.analytics.events.AnalyticsEvent;

/**
 * Logs typed event objects.
 */
public interface BaseExtension {
    void log(AnalyticsEvent event);
}
