/*
 * Builds the promos module's dependencies on top of a host provider. The counter factory, precache
 * and package filter are created once in the constructor from the provider's context, logger and
 * package resolver and returned as the same instances on each call, while the activity filter and
 * orientation are fetched from the provider on every call.
 */
package com.dradario.custoppromos.promos;

import android.app.Activity;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PackageResolver;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.promos.cache.GlidePrecacheImpl;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.SimpleCrossPromoConfig;
import com.dradario.custoppromos.promos.counter.PreferencesCounterFactory;

import rx.functions.Func1;

public class PromosDependenciesImpl implements PromosDependencies {

    private static final String TAG = "PromosDependenciesImpl";

    private DependenciesProvider mMain;
    private CounterFactory mFactory;
    private Precache mPrecache;
    private SimpleCrossPromoConfig.PackageFilter mPackageFilter;

    public PromosDependenciesImpl(DependenciesProvider main) {
        mMain = main;
        // Counters are kept in preferences of the host context, so counts persist beyond this
        // object.
        mFactory = new PreferencesCounterFactory(mMain.getContext());
        mPrecache = new GlidePrecacheImpl(main.getContext(), main.getLogger());
        mPackageFilter = createPackageFilter(mMain.getPackageResolver());
        mMain.getLogger().d(TAG, "created");
    }

    @Override
    public DependenciesProvider getUpper() {
        return mMain;
    }

    /**
     * Returns the same factory instance as getCounterFactory.
     */
    public CounterFactory counterFactory() {
        return mFactory;
    }

    @Override
    public CounterFactory getCounterFactory() {
        return mFactory;
    }

    @Override
    public SimpleCrossPromoConfig.PackageFilter getPackageFilter() {
        return mPackageFilter;
    }

    @Override
    public Precache getPrecache() {
        return mPrecache;
    }

    @Override
    public Func1<Activity, Boolean> getActivityFilter() {
        // Fetched from the provider on each call rather than stored, so whatever the provider
        // returns at that moment is used.
        return getUpper().getPromoActivityFilter();
    }

    @Override
    public ConfigManager.PromoOrientation getPromoOrientation() {
        return getUpper().getPromoOrientation();
    }

    private static SimpleCrossPromoConfig.PackageFilter createPackageFilter(final PackageResolver resolver) {
        // The method reference checks package presence through the resolver each time the filter
        // is called, not once at creation.
        return resolver::isPackagePresent;
    }
}
