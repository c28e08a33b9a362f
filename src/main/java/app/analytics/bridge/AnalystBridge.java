/*
 * Adapts the EventLogger interface onto an Analyst, so code written against EventLogger reaches
 * the same analysts.
 */
package app.analytics.bridge;

import app.analytics.Analyst;
import app.events.logging.EventLogger;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AnalystBridge implements EventLogger {
    private final Analyst analyst;

    public AnalystBridge(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    @Override // app.events.logging.EventLogger
    public void logEvent(String eventName, Map<String, String> map) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        // A null map is allowed here and turns into a simple event; a non-null one, even if empty,
        // goes through logEvent.
        if (map != null) {
            this.analyst.logEvent(eventName, map);
        } else {
            this.analyst.logSimpleEvent(eventName);
        }
    }
}
