package com.dradario.guitartuner.advertising;

import app.ads.core.AdvtManager;
import app.ads.core.config.AdConfig;
import app.mediation.MediationSdk;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.p0;

/**
 * Builds a new AdvtHolder on every get(), pulling a fresh value from each of the three providers.
 */
public final class UserSessionProviderFactory implements Factory<AdvtHolder> {
	private final Provider<AdvtManager> advtManagerProvider;
	
	private final Provider<MediationSdk> mopubSdkProvider;
	
	private final Provider<p0<AdConfig>> adConfigDeferredProvider;
	
	public UserSessionProviderFactory(
		Provider<AdvtManager> advtManagerProvider,
		Provider<MediationSdk> mopubSdkProvider,
		Provider<p0<AdConfig>> adConfigDeferredProvider
	) {
		this.advtManagerProvider = advtManagerProvider;
		this.mopubSdkProvider = mopubSdkProvider;
		this.adConfigDeferredProvider = adConfigDeferredProvider;
	}

	@Override
	public AdvtHolder get() {
		return newInstance(advtManagerProvider.get(), mopubSdkProvider.get(),
				adConfigDeferredProvider.get());
	}

	public static UserSessionProviderFactory create(
			Provider<AdvtManager> advtManagerProvider,
			Provider<MediationSdk> mopubSdkProvider,
			Provider<p0<AdConfig>> adConfigDeferredProvider
	) {
		return new UserSessionProviderFactory(advtManagerProvider, mopubSdkProvider, adConfigDeferredProvider);
	}

	/**
	 * Builds from already-resolved values; the argument order matches the AdvtHolder constructor.
	 */
	public static AdvtHolder newInstance(AdvtManager advtManager, MediationSdk mopubSdk, p0<AdConfig> adConfigDeferred) {
		return new AdvtHolder(advtManager, mopubSdk, adConfigDeferred);
	}
}
