/*
 * Logs tuning-selection screen actions through one Analyst. Leaving with a tuning logs its name,
 * then for ukulele or guitar a second simple event naming the instrument type.
 */
package app.analytics;

import com.dradario.guitartuner.objects.InstrumentType;
import com.dradario.guitartuner.objects.Tuning;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

public final class TuningScreenEvents {
    private final Analyst analyst;

    public TuningScreenEvents(Analyst analyst) {
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    public final void logSettingBackWithTune(Tuning tuning) {
        Intrinsics.checkNotNullParameter(tuning, "tuning");
        this.analyst.logEvent("setting_back_withtune", MapsKt.mapOf(TuplesKt.to("tune", tuning.getName())));
        InstrumentType instrumentType = tuning.getType();
        // Only UKULELE and GUITAR add a second event; any other type logs the tuning name alone.
        switch (instrumentType) {
            case UKULELE:
                Analyst analyst = this.analyst;
                analyst.logSimpleEvent("setting_back_ukulele");
                break;
            case GUITAR:
                Analyst analyst2 = this.analyst;
                analyst2.logSimpleEvent("setting_back_guitar");
                break;
        }
    }

    public final void logLockItemClick() {
        // Uses logEvent with an empty map; ConsoleAnalyst prints it with params = [{}], while
        // QueuedAnalyst dispatches it as a simple event.
        this.analyst.logEvent("lock_item_click", MapsKt.emptyMap());
    }
}
