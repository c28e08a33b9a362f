/*
 * Dagger factory for TunerAdvtHolder that keeps three providers and resolves them only when get is
 * called. create wraps providers for the graph, while newInstance builds from values already
 * resolved, so both paths end in the same constructor call.
 */
package com.dradario.guitartuner.advertising;

import app.core.ads.api.AdConfig;
import app.core.ads.api.AdvtManager;
import app.core.ads.api.MopubSdk;

import com.dradario.guitartuner.advertisment.TunerAdvtHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.Deferred;

/**
 * Builds a new TunerAdvtHolder on every get(), pulling a fresh value from each of the three providers.
 */
public final class UserSessionProviderFactory implements Factory<TunerAdvtHolder> {
	private final Provider<AdvtManager> advtManagerProvider;
	
	private final Provider<MopubSdk> mopubSdkProvider;
	
	/**
	 * Provides a Deferred, so the AdConfig may still be pending when the holder is built; the
	 * holder receives the handle, not an awaited value.
	 */
	private final Provider<Deferred<AdConfig>> adConfigDeferredProvider;
	
	public UserSessionProviderFactory(
		Provider<AdvtManager> advtManagerProvider,
		Provider<MopubSdk> mopubSdkProvider,
		Provider<Deferred<AdConfig>> adConfigDeferredProvider
	) {
		this.advtManagerProvider = advtManagerProvider;
		this.mopubSdkProvider = mopubSdkProvider;
		this.adConfigDeferredProvider = adConfigDeferredProvider;
	}

	@Override
	public TunerAdvtHolder get() {
		// The providers are called in constructor order, manager, SDK, then config; whether each
		// call yields a new or shared object depends on how that provider is scoped.
		return newInstance(advtManagerProvider.get(), mopubSdkProvider.get(),
				adConfigDeferredProvider.get());
	}

	public static UserSessionProviderFactory create(
			Provider<AdvtManager> advtManagerProvider,
			Provider<MopubSdk> mopubSdkProvider,
			Provider<Deferred<AdConfig>> adConfigDeferredProvider
	) {
		return new UserSessionProviderFactory(advtManagerProvider, mopubSdkProvider, adConfigDeferredProvider);
	}

	/**
	 * Builds from already-resolved values; the argument order matches the TunerAdvtHolder constructor.
	 */
	public static TunerAdvtHolder newInstance(AdvtManager advtManager, MopubSdk mopubSdk, Deferred<AdConfig> adConfigDeferred) {
		return new TunerAdvtHolder(advtManager, mopubSdk, adConfigDeferred);
	}
}
