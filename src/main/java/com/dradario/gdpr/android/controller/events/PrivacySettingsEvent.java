/*
 * Describes opening the privacy settings as an event named privacy_settings with a single source
 * parameter.
 */
package com.dradario.gdpr.android.controller.events;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class PrivacySettingsEvent implements AnalyticsEvent {
    private final String eventName = "privacy_settings";
    private final Map<String, String> parameters;

    public PrivacySettingsEvent(EventLogger.Source source) {
        // The value comes from Source's companion: for example, POPUP gives source=popup.
        this.parameters = MapsKt.mapOf(TuplesKt.to("source", EventLogger.Source.Companion.toSourceName(source)));
    }

    @Override
    public String getEventName() {
        return this.eventName;
    }

    @Override
    public Map<String, String> getParameters() {
        return this.parameters;
    }
}
