/*
 * Sends tuning-fork screen actions as fixed event names through one Analyst. fork_On is logged in
 * two forms: logForkOn sends it as an untimed event, and logForkOnWithNote sends the same name
 * timed with the chosen note.
 */
package app.analytics;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class ForkScreenEvents {
    private final Analyst analyst;

    public ForkScreenEvents(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    public final void logForkHzFreq() {
        analyst.logSimpleEvent("fork_Hz_freq");
    }

    public final void logForkOff() {
        analyst.logSimpleEvent("fork_Off");
    }

    public final void logForkOn() {
        analyst.logUntimedEvent("fork_On");
    }

    public final void logForkOnWithNote(String note) {
        Analyst analyst = this.analyst;
        // A null note is logged as note=x instead of being rejected.
        if (note == null) {
            note = "x";
        }
        analyst.logTimedEventWithParams("fork_On", MapsKt.mapOf(TuplesKt.to("note", note)), true);
    }

    public final void logForkScreenClosed() {
        analyst.logSimpleEvent("fork_screen_closed");
    }

    public final void logForkScreenOpened() {
        analyst.logSimpleEvent("fork_screen_opened");
    }
}
