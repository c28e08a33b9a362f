/*
 * Acts as an analyst that turns each timed event into a PromoEvent for the promo library. Events
 * are dropped until setListener has been called. Only the event name goes on: the params and the
 * premium flag are ignored, and pausing does nothing.
 */
package com.dradario.guitartuner.feature;

import app.analytics.BaseAnalyst;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoOnEventListener;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.jvm.internal.Intrinsics;

@Singleton
public final class AnalyticsEventTracker extends BaseAnalyst {

    private PromoOnEventListener listener;

    @Inject
    public AnalyticsEventTracker() {
    }

    public final void setListener(PromoOnEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public void logTimedEventWithParams(String event, Map<String, String> params, boolean isPremium) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(params, "params");
        // Read once into a local, so the null check and the call use the same listener even if
        // setListener runs in between.
        PromoOnEventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onEvent(new PromoEvent(event));
        }
    }

    @Override
    public void setPaused(boolean isPaused) {
    }
}
