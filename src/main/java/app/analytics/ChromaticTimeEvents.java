/*
 * Logs a start and an end for chromatic_time through one Analyst: the start as an untimed event,
 * the end as a timed event under the same name.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class ChromaticTimeEvents {
    private final Analyst analyst;

    public ChromaticTimeEvents(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    public final void logChromaticTimeStart() {
        this.analyst.logUntimedEvent("chromatic_time");
    }


    public final void logChromaticTimeEnd() {
        this.analyst.logTimedEvent("chromatic_time", true);
    }
}
