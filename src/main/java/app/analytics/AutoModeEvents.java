/*
 * Maps auto-mode and tuner-screen actions to fixed event names sent through one Analyst. Start
 * methods send an untimed event, and the matching End methods send the same name with timed set to
 * true, so each Start/End pair shares one event name.
 */
package app.analytics;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class AutoModeEvents {
    private final Analyst analyst;

    public AutoModeEvents(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    public final void logAutoOffStart() {
        analyst.logUntimedEvent("Auto_Off");
    }

    public final void logAutoOffEnd() {
        analyst.logTimedEvent("Auto_Off", true);
    }

    public final void logAutoOnStart() {
        analyst.logUntimedEvent("Auto_On");
    }

    public final void logAutoOnEnd() {
        analyst.logTimedEvent("Auto_On", true);
    }

    public final void logNoteStartDetected() {
        analyst.logSimpleEvent("note_start_detected");
    }

    /**
     * Picks the event name from auto and passes the index as text, e.g. index 3 with auto false
     * logs Manual_tap with {String=3}.
     */
    public final void logTapEvent(int stringIndex, boolean auto) {
        analyst.logEvent(auto ? "Auto_tap" : "Manual_tap", MapsKt.mapOf(TuplesKt.to("String", String.valueOf(stringIndex))));
    }

    public final void logTunerScreenClosed() {
        analyst.logSimpleEvent("tuner_screen_closed");
    }


    public final void logTunerScreenOpened() {
        analyst.logSimpleEvent("tuner_screen_opened");
    }
}
