/*
 * Supplies a StoreResolver by taking a FragmentActivity from its provider and passing it to
 * MainModule.provideAdsConfig; the static proxy rejects a null result. The activity is resolved on
 * each get(), so the provider decides which activity the resolver is built around.
 */
package com.dradario.guitartuner.di;

import androidx.fragment.app.FragmentActivity;

import com.dradario.inapplibrary.StoreResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChromaticFragmentFactory implements Factory<StoreResolver> {
    private final MainModule module;
    private final Provider<FragmentActivity> activityProvider;

    public ChromaticFragmentFactory(MainModule module, Provider<FragmentActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static ChromaticFragmentFactory create(MainModule module, Provider<FragmentActivity> activityProvider) {
        return new ChromaticFragmentFactory(module, activityProvider);
    }

    public static StoreResolver proxyProvideFragmentHelper(MainModule module, FragmentActivity activity) {
        StoreResolver adsConfig = module.provideAdsConfig(activity);
        Preconditions.checkNotNull(adsConfig, "Cannot return null from a non-@Nullable @Provides method");
        return adsConfig;
    }

    @Override
    public StoreResolver get() {
        // This factory caches nothing; each call fetches the activity and asks the module again.
        return proxyProvideFragmentHelper(module, activityProvider.get());
    }
}
