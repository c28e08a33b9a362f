/*
 * Shared entry point that forwards events to whichever Analytics was injected last, and discards
 * them until one is.
 */
package com.dradario.custoppromos.logger;

import java.util.Collections;
import java.util.Map;

/** Process-wide holder of the analytics the config and promo layer reports to. */
public final class PromoAnalytics {
    private static final PromoAnalytics INSTANCE = new PromoAnalytics();
    /**
     * Volatile, so an implementation injected on one thread is seen by senders on other threads.
     */
    private volatile Analytics mImpl = Analytics.EMPTY_IMPL;

    public static PromoAnalytics getInstance() {
        return INSTANCE;
    }

    public static void injectImpl(Analytics analytics) {
        // Passing null resets the holder to the discarding implementation.
        INSTANCE.mImpl = analytics == null ? Analytics.EMPTY_IMPL : analytics;
    }

    public void send(String event) {
        send(event, Collections.<String, String>emptyMap());
    }

    public void send(String event, Map<String, String> params) {
        mImpl.send(event, params);
    }
}
