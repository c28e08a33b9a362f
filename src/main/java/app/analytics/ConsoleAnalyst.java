/*
 * Prints analytics calls to standard output, and prints nothing until setDebugEnabled(true) is
 * called. Every log method funnels into printEvent, passing null for the parts a call does not
 * carry, so the printed line shows only the params and timed flag that call actually had.
 */
package app.analytics;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ConsoleAnalyst implements Analyst {
    /**
     * Starts false, so a fresh instance is silent.
     */
    private boolean enabled;

    /**
     * A null map or flag leaves that part out, e.g. logTimedEvent("tick", true) prints Analyst
     * event = [tick], timed = [true].
     */
    private final void printEvent(String event, Map<String, String> map, Boolean bool) {
        if (this.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("Analyst event = [" + event + "]");
            if (map != null) {
                sb.append(", params = [" + map + "]");
            }
            if (bool != null) {
                sb.append(", timed = [" + bool + "]");
            }
            System.out.println(sb.toString());
        }
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        printEvent(event, params, null);
    }

    @Override
    public void logSimpleEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        printEvent(event, null, null);
    }

    @Override
    public void logUntimedEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        printEvent(event, null, null);
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        printEvent(event, params, Boolean.valueOf(timed));
    }

    @Override
    public void logTimedEvent(String event, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        printEvent(event, null, Boolean.valueOf(timed));
    }

    @Override
    public void setDebugEnabled(boolean debug) {
        this.enabled = debug;
    }

    /**
     * Pausing has no effect here; only the debug flag controls output.
     */
    @Override
    public void setPaused(boolean paused) {
    }
}
