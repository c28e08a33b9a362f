/*
 * Keeps the latest parsed copy of each registered feature, keyed by getKey(). Each feature
 * subscribes to the shared BehaviorSubject of FeatureSource, and every emitted source is parsed on
 * an io thread by FeatureParser. A successful result overwrites the map entry, and an error goes
 * to FeatureErrorHandler. One CompositeDisposable holds all subscriptions.
 */
package app.config.mapping;

import android.util.Log;

import app.promo.sdk.BaseFeature;
import app.promo.sdk.features.source.FeatureSource;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeatureManager implements FeatureRegistrar {

    public static final FeatureManagerCompanion Companion = new FeatureManagerCompanion(null);

    /**
     * Returned by getTag, which FeatureErrorHandler uses for its log lines.
     */
    private static final String logTag = "e";


    private final CompositeDisposable disposables;
    private final BehaviorSubject<FeatureSource> featuresSubject;
    /**
     * Puts arrive from Schedulers.io threads, one subscription per feature, so a concurrent map
     * keeps simultaneous writes consistent.
     */
    private final Map<String, BaseFeature> features;


    public FeatureManager(BehaviorSubject<FeatureSource> featuresBS) {
        featuresSubject = featuresBS;
        features = new ConcurrentHashMap();
        disposables = new CompositeDisposable();
    }

    public static String getTag() {
        return logTag;
    }

    @SuppressWarnings("unchecked")
    private <F extends BaseFeature> Disposable subscribeFeature(F feature) {

        // The parse target is the registered instance's runtime class, and the instance itself
        // supplies only the key and class. Under Rx rules the first error ends this subscription,
        // so after that the feature no longer picks up newer sources.
        Disposable subscription = loadFeature(feature.getKey(), (Class<F>) feature.getClass()).subscribe(new Consumer<F>() {
            @Override
            public final void accept(F parsedFeature) {
                FeatureManager.this.features.put(feature.getKey(), parsedFeature);
            }
        }, new FeatureErrorHandler<>(feature));

        return subscription;
    }


    private <T extends BaseFeature> Observable<T> loadFeature(String name, Class<T> clazz) {
        Thread thread = Thread.currentThread();
        // Logs the calling thread id, to compare with the parsing thread id that FeatureParser
        // logs.
        Log.d("Threading", "calling thread id = " + thread.getId());

        // switchMap drops the parse of an older source once a newer one arrives, so only the
        // latest source ends up in the map.
        Observable<T> observable = featuresSubject.switchMap(new FeatureParser<T, Object>(name, clazz));
        return observable;
    }

    @Override
    public <F extends BaseFeature> void registerFeatures(List<? extends F> features) {
        for (F feature : features) {
            registerFeature(feature);
        }

    }

    public <F extends BaseFeature> void registerFeature(F feature) {
        // Subscribes at once. Because a BehaviorSubject replays its latest source, a feature
        // registered after a source was emitted is parsed from it right away. Registering the same
        // key twice adds two subscriptions that write one entry.
        disposables.add(this.subscribeFeature(feature));
    }


    public static final class FeatureManagerCompanion {
        private FeatureManagerCompanion() {
        }

        public FeatureManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
