/*
 * Dagger factory for AnalyticsEventAdapter. create wraps an Analyst provider, and each get() asks
 * that provider for an Analyst and builds a new adapter from it.
 */
package com.dradario.guitartuner.feature;

import app.analytics.Analyst;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsEventAdapter_Factory implements Factory<AnalyticsEventAdapter> {

    private final Provider<Analyst> analystProvider;

    public AnalyticsEventAdapter_Factory(Provider<Analyst> analystProvider) {
        this.analystProvider = analystProvider;
    }

    public static AnalyticsEventAdapter_Factory create(Provider<Analyst> analystProvider) {
        return new AnalyticsEventAdapter_Factory(analystProvider);
    }

    /**
     * Lets a caller that already holds an Analyst build the adapter directly, without going
     * through the provider.
     */
    public static AnalyticsEventAdapter newInstance(Analyst analyst) {
        return new AnalyticsEventAdapter(analyst);
    }

    @Override
    public AnalyticsEventAdapter get() {
        return newInstance(this.analystProvider.get());
    }
}
