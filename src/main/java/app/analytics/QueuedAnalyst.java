/*
 * Buffers analytics events until activate() is called, then hands them to the EventSink methods
 * the subclass implements. Before activate(), or after deactivate(), log calls store a CachedEvent
 * in a list; once ready is true they go straight to the sink. Untimed events skip the buffer and
 * reach enqueueUntimedEvent at once. The list's own monitor guards both the list and the recheck
 * of ready.
 */
package app.analytics;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class QueuedAnalyst implements EventSink, Analyst {
    /**
     * Volatile so the lock-free check in tryLogEvent sees activate() and deactivate() made on
     * other threads; false until activate().
     */
    private volatile boolean ready;
    private final LinkedList<CachedEvent> cachedEvents = new LinkedList<>();

    /**
     * Chooses the sink method from two facts, empty params and timed; e.g. no params with timed
     * true goes to enqueueTimedEvent(name, true), and params with timed false go to enqueueEvent.
     * The four branches cover every combination.
     */
    private final void dispatchEvent(CachedEvent cachedEvent) {
        if (cachedEvent.getParams().isEmpty() && !cachedEvent.isTimed()) {
            enqueueSimpleEvent(cachedEvent.getName());
        } else if (cachedEvent.getParams().isEmpty() && cachedEvent.isTimed()) {
            enqueueTimedEvent(cachedEvent.getName(), cachedEvent.isTimed());
        } else if (!cachedEvent.getParams().isEmpty() && !cachedEvent.isTimed()) {
            enqueueEvent(cachedEvent.getName(), cachedEvent.getParams());
        } else if (!cachedEvent.getParams().isEmpty() && cachedEvent.isTimed()) {
            enqueueEventWithTime(cachedEvent.getName(), cachedEvent.getParams(), cachedEvent.isTimed());
        }
    }

    /**
     * Called from activate() while it already holds the same monitor; Java monitors are reentrant,
     * so the lock is taken again without blocking.
     */
    private final void flushCachedEvents() {
        // The lock is held for the whole drain, so events logged at the same time wait until it
        // ends. Queue order is therefore kept.
        synchronized (this.cachedEvents) {
            Iterator<CachedEvent> it = this.cachedEvents.iterator();
            while (it.hasNext()) {
                dispatchEvent(it.next());
            }
            this.cachedEvents.clear();
        }
    }

    // Events are held back until activate() is called, then flushed in order.
    private final void tryLogEvent(String event, Map<String, String> params, boolean timed) {
        // toMap takes a snapshot of params, so a caller changing its map later does not change a
        // cached event.
        CachedEvent cachedEvent = new CachedEvent(event, MapsKt.toMap(params), timed);
        if (this.ready) {
            dispatchEvent(cachedEvent);
            return;
        }
        synchronized (this.cachedEvents) {
            // Rechecks under the lock: activate() may have set ready and drained the list since
            // the first check, and an event added now would stay cached until the next activate().
            if (this.ready) {
                dispatchEvent(cachedEvent);
                return;
            }
            this.cachedEvents.add(cachedEvent);
        }
    }

    @Override
    public void logEvent(String event, Map<String, String> params) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        tryLogEvent(event, params, false);
    }

    @Override
    public void logSimpleEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        tryLogEvent(event, MapsKt.emptyMap(), false);
    }

    /**
     * Untimed events bypass the cache and the ready flag, so they reach the sink even before
     * activate().
     */
    @Override
    public void logUntimedEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        enqueueUntimedEvent(event);
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        tryLogEvent(event, params, timed);
    }

    @Override
    public void logTimedEvent(String event, boolean timed) {
        Intrinsics.checkNotNullParameter(event, "event");
        tryLogEvent(event, MapsKt.emptyMap(), timed);
    }

    /**
     * ready is set before the lock is taken, so a log call racing this one is either drained from
     * the list here or sees ready and dispatches directly.
     */
    public final void activate() {
        this.ready = true;
        // Skips the flush when nothing has been queued.
        synchronized (this.cachedEvents) {
            if (!this.cachedEvents.isEmpty()) {
                flushCachedEvents();
            }
        }
    }

    public final void deactivate() {
        // Later log calls are cached again until the next activate(); events already sent are
        // unaffected.
        this.ready = false;
    }

    /**
     * One deferred log call: the name, a params snapshot and the timed flag, all final.
     */
    private static final class CachedEvent {
        private final String name;
        private final Map<String, String> params;
        private final boolean timed;

        public CachedEvent(String name, Map<String, String> params, boolean timed) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(params, "params");
            this.name = name;
            this.params = params;
            this.timed = timed;
        }

        public final String getName() {
            return this.name;
        }

        public final Map<String, String> getParams() {
            return this.params;
        }

        public final boolean isTimed() {
            return this.timed;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof CachedEvent) {
                    CachedEvent cachedEvent = (CachedEvent) other;
                    if (Intrinsics.areEqual(this.name, cachedEvent.name) && Intrinsics.areEqual(this.params, cachedEvent.params) && this.timed == cachedEvent.timed) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.name;
            // Combines fields as (name hash * 31 + params hash) * 31 + timed, with timed counted
            // as 1 or 0; e.g. a name hash of 2, an empty map (hash 0) and timed true give 2*31*31
            // + 1 = 1923.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            Map<String, String> map = this.params;
            int hashCode2 = (hashCode + (map != null ? map.hashCode() : 0)) * 31;
            boolean z = this.timed;
            int i2 = 0;
            if (z) {
                i2 = 1;
            }
            return hashCode2 + i2;
        }

        @Override
        public String toString() {
            return "CachedEvent(name=" + this.name + ", params=" + this.params + ", timed=" + this.timed + ")";
        }
    }
}
