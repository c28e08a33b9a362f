/*
 * Supplies ChromaticTimeEvents by fetching an Analyst and calling
 * AudioModule.provideChromaticAnalytics, which wraps it in a new ChromaticTimeEvents. Since the
 * module builds a new object on each call, every get() returns a separate instance.
 */
package com.dradario.guitartuner.di;

import app.analytics.Analyst;
import app.analytics.ChromaticTimeEvents;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromaticAnalyticsFactory implements Factory<ChromaticTimeEvents> {
    private final AudioModule module;
    private final Provider<Analyst> iAnalystProvider;

    public ChromaticAnalyticsFactory(AudioModule module, Provider<Analyst> provider) {
        this.module = module;
        this.iAnalystProvider = provider;
    }

    public static ChromaticAnalyticsFactory create(AudioModule module, Provider<Analyst> provider) {
        return new ChromaticAnalyticsFactory(module, provider);
    }

    public static ChromaticTimeEvents proxyProvideChromaticAnalytics(AudioModule module, Analyst iAnalyst) {
        ChromaticTimeEvents chromaticTimeEvents = module.provideChromaticAnalytics(iAnalyst);
        // The module method as shown always constructs an object, so this check throws a
        // NullPointerException only if that method is changed to return null.
        Preconditions.checkNotNull(chromaticTimeEvents, "Cannot return null from a non-@Nullable @Provides method");
        return chromaticTimeEvents;
    }


    @Override
    public ChromaticTimeEvents get() {
        return proxyProvideChromaticAnalytics(this.module, this.iAnalystProvider.get());
    }
}
