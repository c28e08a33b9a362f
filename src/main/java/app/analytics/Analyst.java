/*
 * Declares the logging calls shared by the analytics code: named events with or without string
 * parameters, untimed and timed events, and debug and pause switches.
 */
package app.analytics;

import java.util.Map;

public interface Analyst {
    void logEvent(String event, Map<String, String> params);

    void logSimpleEvent(String event);

    void logUntimedEvent(String event);

    void logTimedEventWithParams(String event, Map<String, String> params, boolean timed);

    void logTimedEvent(String event, boolean timed);

    void setDebugEnabled(boolean debug);

    void setPaused(boolean paused);
}
