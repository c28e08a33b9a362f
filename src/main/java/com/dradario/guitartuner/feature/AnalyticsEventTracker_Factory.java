/*
 * Dagger factory for AnalyticsEventTracker, which has no dependencies. create() returns one shared
 * factory, and each get() builds a new tracker.
 */
package com.dradario.guitartuner.feature;

import dagger.internal.Factory;

public final class AnalyticsEventTracker_Factory implements Factory<AnalyticsEventTracker> {

    public static AnalyticsEventTracker_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AnalyticsEventTracker newInstance() {
        return new AnalyticsEventTracker();
    }

    @Override
    public AnalyticsEventTracker get() {
        return newInstance();
    }

    /**
     * The holder class delays building the shared factory until create() first reads INSTANCE.
     */
    private static final class InstanceHolder {

        private static final AnalyticsEventTracker_Factory INSTANCE = new AnalyticsEventTracker_Factory();
    }
}
