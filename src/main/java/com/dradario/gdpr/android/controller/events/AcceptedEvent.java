/*
 * Builds the analytics event for an accepted consent dialog. The event name depends on the dialog
 * type, and the parameters hold a timestamp and the supplied aaid.
 */
package com.dradario.gdpr.android.controller.events;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import com.dradario.gdpr.base.DialogType;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AcceptedEvent implements AnalyticsEvent {
    private final String eventName;
    private final Map<String, String> parameters;

    public AcceptedEvent(DialogType type, String aaid) {
        switch (type) {
            case CCPA:
                this.eventName = "ccpa_accepted";
                break;
            case GDPR:
                this.eventName = "gdpr_accepted";
                break;
            default:
                // Other dialog types use their own name as the event name
                this.eventName = type.getTypeName();
        }
        // The timestamp is taken when the event is constructed, not when it is logged. It is
        // formatted as date, 24-hour time and a numeric zone offset with no space before it.
        this.parameters = MapsKt.mapOf(TuplesKt.to("date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.UK).format(new Date())),
                TuplesKt.to("aaid", aaid));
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
