/*
 * Forwards AnalyticsEvent instances to an Analytics backend. It also defines Source, the
 * popup-or-settings origin of an event, whose companion turns it into the lowercase value the
 * event classes put under "source".
 */
package com.dradario.gdpr.android.controller.events;

import java.util.Map;

import com.dradario.gdpr.base.analytics.Analytics;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.MapsKt;

public final class EventLogger {
    private final Analytics analytics;

    public EventLogger(Analytics analytics) {
        this.analytics = analytics;
    }

    public final void logEvent(AnalyticsEvent event) {
        // A null parameter map is swapped for the MapsKt.emptyMap() value, so analytics is never handed null.
        this.analytics.logEvent(event.getEventName(), event.getParameters() == null ? MapsKt.emptyMap() : event.getParameters());
    }

    public enum Source {
        POPUP,
        SETTINGS;

        public static final SourceCompanion Companion = new SourceCompanion();


        public static final class SourceCompanion {
            private SourceCompanion() {
            }

            /**
             * POPUP maps to "popup" and SETTINGS to "settings". The default branch throws because
             * each constant already has its own case.
             */
            public final String toSourceName(Source source) {
                switch (source) {
                    case POPUP:
                        return "popup";
                    case SETTINGS:
                        return "settings";
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }
    }
}
