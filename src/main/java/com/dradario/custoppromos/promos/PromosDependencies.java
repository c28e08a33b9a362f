/*
 * Lists what the promos module needs from its host: counter storage, a package filter, an image
 * precache, the activity filter and promo orientation, on top of the base module dependencies.
 */
package com.dradario.custoppromos.promos;

import android.app.Activity;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.di.ModuleDependencies;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.SimpleCrossPromoConfig;

import rx.functions.Func1;

public interface PromosDependencies extends ModuleDependencies {
    CounterFactory getCounterFactory();

    SimpleCrossPromoConfig.PackageFilter getPackageFilter();

    Precache getPrecache();

    Func1<Activity, Boolean> getActivityFilter();

    ConfigManager.PromoOrientation getPromoOrientation();
}
