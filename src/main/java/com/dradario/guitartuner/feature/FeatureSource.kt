/*
 * Looks up a feature by its class, either as a Deferred that may complete with null or by
 * suspending until it arrives.
 */
package com.dradario.guitartuner.feature

import app.core.features.Feature
import kotlinx.coroutines.Deferred
import kotlin.reflect.KClass

interface FeatureSource {

    fun <FeatureT : Feature> getFeatureAsync(featureClass: KClass<FeatureT>): Deferred<FeatureT?>

    /**
     * Implementers need only supply getFeatureAsync, because this default awaits its Deferred.
     */
    suspend fun <FeatureT : Feature> getFeature(featureClass: KClass<FeatureT>): FeatureT? =
        getFeatureAsync(featureClass).await()
}
