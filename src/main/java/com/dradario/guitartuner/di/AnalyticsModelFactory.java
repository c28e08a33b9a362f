/*
 * Supplies an AdvtListener by fetching an Analyst from its provider and passing it to the
 * AdvtModule's provideAdvtLogger. The static proxy throws if that method gives null, and each
 * get() fetches the Analyst and calls the module again.
 */
package com.dradario.guitartuner.di;

import app.core.ads.api.AdvtListener;
import app.analytics.Analyst;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModelFactory implements Factory<AdvtListener> {
    private final AdvtModule module;
    private final Provider<Analyst> iAnalystProvider;

    public AnalyticsModelFactory(AdvtModule module, Provider<Analyst> provider) {
        this.module = module;
        this.iAnalystProvider = provider;
    }

    public static AnalyticsModelFactory create(AdvtModule module, Provider<Analyst> provider) {
        return new AnalyticsModelFactory(module, provider);
    }

    public static AdvtListener proxyProvideAnalyticsModel(AdvtModule module, Analyst iAnalyst) {
        AdvtListener analyticsModel = module.provideAdvtLogger(iAnalyst);
        Preconditions.checkNotNull(analyticsModel, "Cannot return null from a non-@Nullable @Provides method");
        return analyticsModel;
    }


    @Override
    public AdvtListener get() {
        // The Analyst is taken from the provider at call time, not at construction, so the factory
        // can be built before an Analyst is available.
        return proxyProvideAnalyticsModel(this.module, this.iAnalystProvider.get());
    }
}
