/*
 * Receives events by kind: with params, with params and a timed flag, untimed, simple, or timed.
 */
package app.analytics;

import java.util.Map;

public interface EventSink {
    void enqueueEvent(String name, Map<String, String> params);

    void enqueueEventWithTime(String name, Map<String, String> params, boolean timed);

    void enqueueUntimedEvent(String name);

    void enqueueSimpleEvent(String name);

    void enqueueTimedEvent(String name, boolean timed);
}
