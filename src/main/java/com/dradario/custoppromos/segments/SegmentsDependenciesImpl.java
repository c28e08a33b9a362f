/*
 * Supplies segment evaluation with platform, version, launched versions, language, region and user
 * number, read once in the constructor, so the getters return a snapshot rather than re-reading
 * settings. Only getContext() goes back to the upper provider on each call. Private static helpers
 * build RxJava pipelines for purchases: one merges a live stream of purchased ids with a cached
 * list emitted a few seconds later, and another maps purchased ids to their distinct purchase
 * types through a stored map.
 */
package com.dradario.custoppromos.segments;

import android.content.Context;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.segments.conditions.version.Version;
import com.dradario.custoppromos.utils.UserOptionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;

public class SegmentsDependenciesImpl implements SegmentDependencies {

    private static final String TAG = "SegmentsDependenciesImp";
    /**
     * Seconds the cached purchase list is held back, so a live purchase stream that emits within 3
     * s is seen before the cached list.
     */
    private static final int    CACHED_PURCHASED_ITEMS_DELAY_SEC = 3;

    private DependenciesProvider mUpperProvider;

    private ConfigManager.PlatformType mPlatform;
    private Version      mVersion;
    private List<Version> mLaunchedVersions;
    private String       mLanguage;
    private String       mRegion;
    private int          mUserNumber;

    public SegmentsDependenciesImpl(DependenciesProvider upperDependencies) {
        mUpperProvider = upperDependencies;
        // The context is used here only to read the values below; they are never refreshed
        // afterwards.
        Context context = mUpperProvider.getContext();

        mPlatform = mUpperProvider.getPlatform();
        mVersion = UserOptionsUtil.getCurrentAppVersion(context);
        mLanguage = UserOptionsUtil.getUserLanguageISO(context);
        mRegion = UserOptionsUtil.getUserRegionISO(context);
        mUserNumber = UserOptionsUtil.getUserNumber(context);
        mLaunchedVersions = UserOptionsUtil.getLaunchedVersions(context);

        upperDependencies.getLogger().d(TAG, "created");
    }

    private static Observable<List<String>> createPurchasedTypesObs(final Context context, final Logger logger,
                                                          Observable<List<String>> purchasedTypesObs) {
        // Each emitted list of ids becomes a list of their types; the type map is read again for
        // every emission, so changes to the map between emissions are picked up.
        return purchasedTypesObs
                .map(new Func1<List<String>, List<String>>() {
                    @Override
                    public List<String> call(List<String> items) {
                        Map<String, String> purchaseTypesMap = UserOptionsUtil.getPurchaseTypesMap(context);
                        List<String> result;
                        // Without a stored map nothing can be translated, so each emission yields
                        // an empty list.
                        if (purchaseTypesMap == null) {
                            logger.d(TAG, "purchasedTypes map == null, result = EMPTY_LIST");
                            result = Collections.emptyList();
                        } else {
                            // The set collapses duplicates, so ids a and b both mapped to type T
                            // give [T]; an id absent from the map contributes a single null. The
                            // result order follows HashSet iteration, not input order.
                            Set<String> types = new HashSet<>();
                            for (String id : items) {
                                types.add(purchaseTypesMap.get(id));
                            }
                            logger.d(TAG, "purchasedTypes map != null, result : " + types);
                            result = new ArrayList<>(types);
                        }
                        return result;
                    }
                });
    }

    private static Observable<List<String>> createPurchasedItemsObs(final Context context, final Logger logger,
                                                          Observable<List<String>> elemObs) {
        //subscribe to start
        elemObs.first().subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> purchasedItems) {
                //nothing to do
            }
        });
        // merge passes on items from both sources as they arrive. Example: if elemObs emits at 1
        // s, a subscriber sees that live list first and then the cached list at 3 s.
        return Observable.merge(elemObs, cachedPurchasedItems(context, logger).delay(CACHED_PURCHASED_ITEMS_DELAY_SEC, TimeUnit.SECONDS))
                .doOnNext(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> purchasedItems) {
                        logger.d(TAG, "purchaseProvider observable onNext : " + purchasedItems);
                    }
                });
    }

    private static Observable<List<String>> cachedPurchasedItems(final Context context, final Logger logger) {
        // The cache is read lazily at subscription time rather than when the pipeline is built;
        // delay only holds the emission back, so the value reflects the cache as it was when
        // subscribed, not 3 seconds later.
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                logger.d(TAG, "caching purchased items");
                subscriber.onNext(UserOptionsUtil.getCachedPurchasedItems(context));
                // Completing here lets merge finish once the live stream completes too.
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public ConfigManager.PlatformType getPlatform() {
        return mPlatform;
    }

    @Override
    public Version getVersion() {
        return mVersion;
    }

    @Override
    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public String getRegion() {
        return mRegion;
    }

    @Override
    public int getUserNumber() {
        return mUserNumber;
    }

    @Override
    public Context getContext() {
        // Unlike the other getters, this delegates on each call instead of returning a stored
        // value.
        return mUpperProvider.getContext();
    }

    @Override
    public List<Version> getLaunchedVersions() {
        return mLaunchedVersions;
    }

    @Override
    public DependenciesProvider getUpper() {
        return mUpperProvider;
    }
}
