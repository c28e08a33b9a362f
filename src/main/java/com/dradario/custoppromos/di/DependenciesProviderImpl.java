/*
 * Holds the dependencies passed in by the host app and builds the context-bound collaborators
 * itself: an AndroidPackageResolver and a GsonDiskCache, both created once in the constructor.
 * Activity state events from the supplied Observable are relayed through a BehaviorSubject, so any
 * later subscriber first receives the most recent state. All getters return the same instances for
 * the provider's lifetime.
 */
package com.dradario.custoppromos.di;

import android.app.Activity;
import android.content.Context;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.PackageResolver;
import com.dradario.custoppromos.configure.PurchaseDescr;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.AndroidPackageResolver;
import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.promos.cache.GsonDiskCache;
import com.dradario.custoppromos.rxbinding.ActivityState;
import com.dradario.custoppromos.utils.RxUtils;

import java.util.Set;

import rx.functions.Func1;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DependenciesProviderImpl implements DependenciesProvider {
    private final Analytics mAnalytics;
    private final Context mContext;
    private final Logger mLogger;
    private final ConfigManager.PlatformType mPlatformType;
    private final PackageResolver mPackageResolver;
    private final Cache mCache;
    private final BehaviorSubject<ActivityState> mActivityListener;
    private final Func1<Set<PurchaseDescr>, Observable<Set<String>>> mPurchaseProvider;
    private final Func1<Activity, Boolean> mPromoActivityFilter;
    private final ConfigManager.PromoOrientation mPromoOrientation;

    public DependenciesProviderImpl(Context context,
                                    Analytics analytics,
                                    Logger logger,
                                    ConfigManager.PromoOrientation orientation,
                                    ConfigManager.PlatformType platformType,
                                    Observable<ActivityState> activityListener,
                                    Func1<Set<PurchaseDescr>, Observable<Set<String>>> purchasedProvider,
                                    Func1<Activity, Boolean> promoActivityFilter) {
        // Must be created before the subscription on the source below. Otherwise the source would
        // be wired to a null subject.
        mActivityListener = BehaviorSubject.create();
        mContext = context;
        mAnalytics = analytics;
        mLogger = logger;
        mPlatformType = platformType;
        // Subscribes at construction time, so events are captured from the moment the provider
        // exists rather than from the first getActivityListener call.
        activityListener.subscribe(RxUtils.withoutCompletion(mActivityListener));
        mPurchaseProvider = purchasedProvider;
        mPromoOrientation = orientation;
        // Both collaborators depend on mContext, so they are built only after it is assigned.
        mPackageResolver = new AndroidPackageResolver(mContext);
        mCache = new GsonDiskCache(mContext, mLogger);
        mPromoActivityFilter = promoActivityFilter;
    }

    @Override
    public Analytics getAnalytics() {
        return mAnalytics;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Logger getLogger() {
        return mLogger;
    }

    @Override
    public ConfigManager.PlatformType getPlatform() {
        return mPlatformType;
    }

    @Override
    public PackageResolver getPackageResolver() {
        return mPackageResolver;
    }

    @Override
    public Cache getCache() {
        return mCache;
    }

    @Override
    public Observable<ActivityState> getActivityListener() {
        // Exposes the subject only as an Observable, so callers can listen but cannot push states
        // into it.
        return mActivityListener.asObservable();
    }

    @Override
    public Func1<Set<PurchaseDescr>, Observable<Set<String>>> getPurchasedProvider() {
        return mPurchaseProvider;
    }

    @Override
    public Func1<Activity, Boolean> getPromoActivityFilter() {
        return mPromoActivityFilter;
    }

    @Override
    public ConfigManager.PromoOrientation getPromoOrientation() {
        return mPromoOrientation;
    }
}
