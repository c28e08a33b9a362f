/*
 * Sends guitar-selection screen actions as fixed event names through one Analyst. Most are simple
 * events; the tuning tap carries the tuning name as a parameter, and setting_time is logged as an
 * untimed start followed by a timed end.
 */
package app.analytics;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class GuitarsScreenEvents {
    private final Analyst analyst;

    public GuitarsScreenEvents(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    public final void logGuitarsScreenClosed() {
        this.analyst.logSimpleEvent("guitars_screen_closed");

    }

    public final void logGuitarsScreenOpened() {
        this.analyst.logSimpleEvent("guitars_screen_opened");
    }

    public final void logGuitarTap() {
        this.analyst.logSimpleEvent("setting_guitar_tap");
    }

    public final void logMoreAppsTap() {
        this.analyst.logSimpleEvent("setting_MoreApps");
    }

    public final void logTuneTap(String tuningName) {
        // Rejects a null name; e.g. tapping a tuning named Standard logs setting_tap_on_tune with
        // {tune=Standard}.
        Intrinsics.checkNotNullParameter(tuningName, "tuningName");
        this.analyst.logEvent("setting_tap_on_tune", MapsKt.mapOf(TuplesKt.to("tune", tuningName)));
    }

    public final void logUkuleleTap() {
        this.analyst.logSimpleEvent("setting_ukulele_tap");
    }

    public final void logSettingTimeStart() {
        this.analyst.logUntimedEvent("setting_time");
    }

    /**
     * Uses the same name as logSettingTimeStart, with timed true, to close that pair.
     */
    public final void logSettingTimeEnd() {
        this.analyst.logTimedEvent("setting_time", true);
    }
}
