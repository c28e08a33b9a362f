/*
 * Supplies an AdConfigMapper by calling the AdvtModule's provideAdConfigMapper with no inputs,
 * through a static proxy that rejects a null result; get() repeats that module call each time it
 * runs.
 */
package com.dradario.guitartuner.di;

import com.dradario.advt.promo.feature.mapper.AdConfigMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdConfigMapperFactory implements Factory<AdConfigMapper> {
    private final AdvtModule module;

    public AdConfigMapperFactory(AdvtModule module) {
        this.module = module;
    }

    public static AdConfigMapperFactory create(AdvtModule module) {
        return new AdConfigMapperFactory(module);
    }

    public static AdConfigMapper proxyProvideAdConfigMapper(AdvtModule module) {
        AdConfigMapper adConfigMapper = module.provideAdConfigMapper();
        // A null from the module ends in a NullPointerException carrying this message instead of a
        // null return.
        Preconditions.checkNotNull(adConfigMapper, "Cannot return null from a non-@Nullable @Provides method");
        return adConfigMapper;
    }


    @Override
    public AdConfigMapper get() {
        return proxyProvideAdConfigMapper(this.module);
    }
}
