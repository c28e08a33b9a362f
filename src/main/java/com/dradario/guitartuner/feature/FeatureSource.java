package com.dradario.guitartuner.feature;

import app.core.features.Feature;

import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;
import kotlinx.coroutines.Deferred;

public interface FeatureSource {

    <FeatureT extends Feature> Deferred<FeatureT> getFeatureAsync(KClass<FeatureT> featureClass);

    <FeatureT extends Feature> Object getFeature(KClass<FeatureT> featureClass, Continuation<? super FeatureT> continuation);

    public final class FeatureSourceHelper {
        /**
         * Resolves the feature through getFeatureAsync for the same class, so both access paths
         * yield the same feature.
         */
        public static <FeatureT extends Feature> Object awaitFeature(FeatureSource featureSource, KClass<FeatureT> featureClass, Continuation<? super FeatureT> continuation) {
            return featureSource.getFeatureAsync(featureClass).s(continuation);
        }
    }
}
