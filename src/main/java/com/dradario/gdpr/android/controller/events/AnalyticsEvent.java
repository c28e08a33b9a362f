/*
 * Contract for events handed to EventLogger: an event name plus string parameters.
 */
package com.dradario.gdpr.android.controller.events;

import java.util.Map;

public interface AnalyticsEvent {
    String getEventName();

    Map<String, String> getParameters();
}
