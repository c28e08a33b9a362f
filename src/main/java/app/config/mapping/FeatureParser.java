package app.config.mapping;

import android.util.Log;

import app.promo.sdk.features.source.FeatureSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

final class FeatureParser<T, R> implements Function<FeatureSource, ObservableSource<? extends T>> {

    @Override
    public final ObservableSource<? extends T> apply(FeatureSource provider) {
        // defer postpones getFeature until subscription, so subscribeOn(io) moves the parse off
        // the caller's thread.
        return Observable.defer(new Callable<ObservableSource<? extends T>>() {

            @Override
            @SuppressWarnings("unchecked")
            public final ObservableSource<? extends T> call() {
                Thread thread = Thread.currentThread();
                Log.d("Threading", "parsing thread id = " + thread.getId());

                // RxJava 2's just rejects null, and that error would end the whole stream, so a
                // feature that is missing or fails to parse emits nothing for this source.
                T feature = (T) provider.getFeature(name, clazz);
                return feature == null ? Observable.<T>empty() : Observable.just(feature);
            }
        }).subscribeOn(Schedulers.io());
    }

    final String name;
    final Class clazz;

    FeatureParser(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
    }
}
