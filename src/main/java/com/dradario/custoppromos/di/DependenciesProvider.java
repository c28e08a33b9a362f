/*
 * Single access point for the shared services the modules need: analytics, logging, Android
 * context, platform and orientation settings, package resolution, a cache, activity state events
 * and app-supplied callbacks. Modules receive it through a Func0 and read their collaborators from
 * it instead of building them.
 */
package com.dradario.custoppromos.di;

import android.app.Activity;
import android.content.Context;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.PackageResolver;
import com.dradario.custoppromos.configure.PurchaseDescr;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.rxbinding.ActivityState;

import java.util.Set;

import rx.functions.Func1;
import rx.Observable;

public interface DependenciesProvider {
    Analytics getAnalytics();

    Context getContext();

    Logger getLogger();

    ConfigManager.PlatformType getPlatform();

    PackageResolver getPackageResolver();

    Cache getCache();

    Observable<ActivityState> getActivityListener();

    /**
     * App-supplied function that maps a set of purchase descriptors to an Observable emitting a
     * set of strings.
     */
    Func1<Set<PurchaseDescr>, Observable<Set<String>>> getPurchasedProvider();

    /**
     * App-supplied predicate deciding, per Activity, whether it passes the promo filter.
     */
    Func1<Activity, Boolean> getPromoActivityFilter();

    ConfigManager.PromoOrientation getPromoOrientation();
}
