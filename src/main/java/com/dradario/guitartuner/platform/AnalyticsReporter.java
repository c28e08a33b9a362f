/*
 * Sends every tracked analytics event straight to the wrapped EventHandler. Setup of that handler
 * is a separate step: start() initializes it with the application and a fixed configuration.
 */
package com.dradario.guitartuner.platform;

import android.app.Application;

import vendor.sdk.analytics.EventTracker;
import vendor.sdk.analytics.tracking.event.Event;
import vendor.sdk.analytics.tracking.handler.EventHandler;

public final class AnalyticsReporter implements EventTracker {
    private final Application application;
    private final EventHandler eventHandler;

    public AnalyticsReporter(Application application, EventHandler eventHandler) {
        this.application = application;
        this.eventHandler = eventHandler;
    }

    @Override // vendor.sdk.analytics.EventTracker
    public void track(Event event) {
        // Tracking only delegates and does not check whether start() has run.
        this.eventHandler.handle(event);
    }

    public void start() {
        EventHandler.initialize(this.eventHandler, this.application, new EventHandler.Config(true, null, 2, null), null, 4, null);
    }
}
