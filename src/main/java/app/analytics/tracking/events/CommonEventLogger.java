/*
 * Logs typed events and FCM push events to one analyst.
 */
package app.analytics.tracking.events;

import java.util.Map;

import app.analytics.Analyst;
import app.analytics.AnalystExtension;
import app.analytics.events.AnalyticsEvent;
import app.core.analytics.subs.fcm.FcmComponent;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Logs the app's common events (typed events, subscription-state pushes) to the analyst.
 */
public final class CommonEventLogger implements AnalystExtension, FcmComponent {
    private final Analyst analyst;

    public CommonEventLogger(Analyst analyst) {
        // A null analyst fails at construction, not at the first log call.
        Intrinsics.checkNotNullParameter(analyst, "analyst");
        this.analyst = analyst;
    }

    @Override
    public void log(AnalyticsEvent event) {
        analyst.logEvent(event.getName(), event.getParams());
    }

    @Override
    public void logPushEvent(String pushType, String value) {
        // A null value gives an event with no params; otherwise the single param is "value".
        Map<String, String> params = value == null
                ? MapsKt.<String, String>emptyMap()
                : MapsKt.mapOf(TuplesKt.to("value", value));
        // The push type itself is the event name.
        analyst.logEvent(pushType, params);
    }
}
