/*
 * Produces STLibFeatureSource objects from a ConfigHelper and a Deferred that yields a
 * ConfigInitializedEvent. These are the two values the feature source takes at construction, and
 * both come through providers.
 */
package com.dradario.guitartuner.feature;

import com.dradario.custoppromos.helper.ConfigHelper;

import com.dradario.guitartuner.config.event.ConfigInitializedEvent;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.Deferred;

/**
 * Dagger factory for the PromoFlowCoordinator, STLibFeatureSource. Each get() reads both providers and builds a new
 * coordinator.
 */
public final class PromoFlowCoordinator_Factory implements Factory<STLibFeatureSource> {

    /**
     * Provides the ConfigHelper that is passed as the repository argument.
     */
    private final Provider<ConfigHelper> repositoryProvider;

    /**
     * Provides the Deferred that is passed as the configDeferred argument. The factory hands it
     * over as is and never awaits it.
     */
    private final Provider<Deferred<ConfigInitializedEvent>> flowProvider;

    public PromoFlowCoordinator_Factory(Provider<ConfigHelper> repositoryProvider, Provider<Deferred<ConfigInitializedEvent>> flowProvider) {
        this.repositoryProvider = repositoryProvider;
        this.flowProvider = flowProvider;
    }

    /**
     * Only wraps the constructor, so callers get a factory bound to the two providers.
     */
    public static PromoFlowCoordinator_Factory create(Provider<ConfigHelper> repositoryProvider, Provider<Deferred<ConfigInitializedEvent>> flowProvider) {
        return new PromoFlowCoordinator_Factory(repositoryProvider, flowProvider);
    }

    /**
     * Builds a feature source straight from ready values, without the providers.
     */
    public static STLibFeatureSource newInstance(ConfigHelper repository, Deferred<ConfigInitializedEvent> configDeferred) {
        return new STLibFeatureSource(repository, configDeferred);
    }

    @Override
    public STLibFeatureSource get() {
        return newInstance(this.repositoryProvider.get(), this.flowProvider.get());
    }
}
