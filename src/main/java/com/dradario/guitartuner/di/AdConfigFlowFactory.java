/*
 * Supplies a Deferred<AdConfig> by taking a FeatureSource, an AdConfigMapper and three strings
 * from its providers and handing them, with the AdvtModule, to provideAdConfigAsync. create() and
 * the constructor only store the module and the providers, so no value is fetched until get()
 * runs. Each get() call fetches all five values again and calls the module again. The static proxy
 * holds the only null check, so get() and any direct caller of the proxy share it.
 */
package com.dradario.guitartuner.di;

import com.dradario.advt.promo.feature.mapper.AdConfigMapper;
import com.dradario.guitartuner.feature.FeatureSource;

import app.core.ads.api.AdConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.Deferred;

import javax.inject.Provider;

public final class AdConfigFlowFactory implements Factory<Deferred<AdConfig>> {
    private final AdvtModule module;
    private final Provider<FeatureSource> featureSourceProvider;
    private final Provider<AdConfigMapper> adConfigMapperProvider;
    /**
     * The three String providers are told apart only by position: adUnitId, then placement, then
     * appId. Because they share one type, passing them in another order still compiles but feeds
     * the wrong string to provideAdConfigAsync.
     */
    private final Provider<String> adUnitIdProvider;
    private final Provider<String> placementProvider;
    private final Provider<String> appIdProvider;

    public AdConfigFlowFactory(AdvtModule module,
                               Provider<FeatureSource> featureSourceProvider,
                               Provider<AdConfigMapper> adConfigMapperProvider,
                               Provider<String> adUnitIdProvider,
                               Provider<String> placementProvider,
                               Provider<String> appIdProvider) {

        this.module = module;
        this.featureSourceProvider = featureSourceProvider;
        this.adConfigMapperProvider = adConfigMapperProvider;
        this.adUnitIdProvider = adUnitIdProvider;
        this.placementProvider = placementProvider;
        this.appIdProvider = appIdProvider;
    }

    public static AdConfigFlowFactory create(AdvtModule module,
                                             Provider<FeatureSource> provider,
                                             Provider<AdConfigMapper> provider2,
                                             Provider<String> provider3,
                                             Provider<String> provider4,
                                             Provider<String> provider5) {

        return new AdConfigFlowFactory(module, provider, provider2, provider3, provider4, provider5);
    }

    public static Deferred<AdConfig> proxyProvideAdConfigFlow(AdvtModule module,
                                                              FeatureSource featureSource,
                                                              AdConfigMapper adConfigMapper,
                                                              String adUnitId,
                                                              String placement,
                                                              String appId) {
        Deferred<AdConfig> adConfig = module.provideAdConfigAsync(
                featureSource,
                adConfigMapper,
                adUnitId,
                placement,
                appId);
        // A null from provideAdConfigAsync throws a NullPointerException with this message, so
        // get() never returns null. The check covers the Deferred object itself, not the AdConfig
        // it later completes with.
        Preconditions.checkNotNull(adConfig, "Cannot return null from a non-@Nullable @Provides method");
        return adConfig;
    }


    @Override
    public Deferred<AdConfig> get() {
        // Java evaluates arguments left to right, so the providers are queried in parameter order,
        // FeatureSource first and appId last; an exception from one provider stops the rest and
        // the module call.
        return proxyProvideAdConfigFlow(
                this.module,
                this.featureSourceProvider.get(),
                this.adConfigMapperProvider.get(),
                this.adUnitIdProvider.get(),
                this.placementProvider.get(),
                this.appIdProvider.get()
        );
    }
}
