/*
 * Fans every Analyst call out to a fixed list of child analysts, in list order, so several
 * analysts can be driven as one. It keeps no state besides its own copy of the children and does
 * no filtering: arguments reach each child unchanged.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeAnalyst implements Analyst {
    private final List<Analyst> children;

    public CompositeAnalyst(List<? extends Analyst> children) {
        Intrinsics.checkNotNullParameter(children, "children");
        // Copies the given list so later changes to the caller's list do not alter the children;
        // an empty list makes every call a no-op beyond the null checks.
        this.children = new ArrayList<>(children);
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        // Children run one after another on the caller's thread; if one throws, the children after
        // it do not receive this event.
        for (Analyst analyst : this.children) {
            analyst.logEvent(event, params);
        }
    }

    @Override
    public void logSimpleEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        for (Analyst analyst : this.children) {
            analyst.logSimpleEvent(event);
        }
    }

    @Override
    public void logUntimedEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        for (Analyst analyst : this.children) {
            analyst.logUntimedEvent(event);
        }
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        for (Analyst analyst : this.children) {
            analyst.logTimedEventWithParams(event, params, timed);
        }
    }

    @Override
    public void logTimedEvent(String event, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        for (Analyst analyst : this.children) {
            analyst.logTimedEvent(event, timed);
        }
    }

    @Override
    public void setDebugEnabled(boolean debug) {
        for (Analyst analyst : this.children) {
            analyst.setDebugEnabled(debug);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        for (Analyst analyst : this.children) {
            analyst.setPaused(paused);
        }
    }
}
