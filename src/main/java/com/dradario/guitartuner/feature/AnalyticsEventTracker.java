package com.dradario.guitartuner.feature;

import app.analytics.BaseAnalyst;
import app.core.features.AnalyticsEvent;
import app.core.features.EventListener;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards timed events to the listener given through setListener.
 */
@Singleton
public final class AnalyticsEventTracker extends BaseAnalyst {

    private EventListener listener;

    @Inject
    public AnalyticsEventTracker() {
    }

    public final void setListener(EventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean isPremium) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        EventListener eventListener = this.listener;
        // Events logged before setListener are dropped. Only the event name is passed on; params
        // and isPremium do not reach the listener.
        if (eventListener != null) {
            eventListener.onEvent(AnalyticsEvent.Defaults.create$default(AnalyticsEvent.Companion, event, null, 2, null));
        }
    }

    @Override
    public void setPaused(boolean isPaused) {
    }
}
