/*
 * Implements ConfigurationDependencies by deriving everything from a parent DependenciesProvider:
 * the purchases provider is forwarded, and each finder is built with the parent's logger.
 */
package com.dradario.custoppromos.configure;

import com.dradario.custoppromos.configure.finder.PurchaseDescrFinder;
import com.dradario.custoppromos.configure.finder.PurchaseMapFinderImpl;
import com.dradario.custoppromos.configure.finder.SkuFinderImpl;
import com.dradario.custoppromos.di.DependenciesProvider;

import java.util.Set;

import rx.functions.Func1;
import rx.Observable;

public class ConfigurationDependenciesImpl implements ConfigurationDependencies {

    /**
     * Parent provider passed in through ConfigurationModule.mapDependencies.
     */
    private DependenciesProvider mUpper;

    public ConfigurationDependenciesImpl(DependenciesProvider provider) {
        mUpper = provider;
    }

    @Override
    public DependenciesProvider getUpper() {
        return mUpper;
    }

    @Override
    public Func1<Set<PurchaseDescr>, Observable<Set<String>>> getPurchasesProvider() {
        // Returns the parent's provider instance itself, which ConfigurationModule compares by
        // identity against the default provider.
        return getUpper().getPurchasedProvider();
    }

    @Override
    public SkuFinderImpl getInAppSkuFinder() {
        // The return type is narrowed to SkuFinderImpl, and a new instance is built on every call.
        return new SkuFinderImpl(getUpper().getLogger());
    }

    @Override
    public PurchaseDescrFinder getPurchaseMapFinder() {
        // Also builds a fresh PurchaseMapFinderImpl per call; no finder is kept.
        return new PurchaseMapFinderImpl(getUpper().getLogger());
    }
}
