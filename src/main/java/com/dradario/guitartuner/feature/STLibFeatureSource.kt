/*
 * Resolves config-backed Feature objects for callers, caching one Deferred per feature class so
 * each class is parsed at most once per cache entry. A request goes from getFeatureAsync to the
 * cache, and on a miss starts an IO coroutine in the app-wide scope. That coroutine first awaits
 * the shared config-initialized event, then asks ConfigHelper for the feature under a time limit.
 * Failed config, a timeout or a runtime error all yield null rather than an exception.
 */
package com.dradario.guitartuner.feature

import app.core.features.Feature
import com.dradario.custoppromos.helper.ConfigHelper
import com.dradario.guitartuner.coroutines.AppScopeHolder
import com.dradario.guitartuner.config.event.ConfigInitializedEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.reflect.KClass

class STLibFeatureSource @Inject constructor(
        private val configHelper: ConfigHelper,
        private val configDeferred: @JvmSuppressWildcards Deferred<ConfigInitializedEvent>
) : FeatureSource {

    private companion object {
        /**
         * Milliseconds allowed for ConfigHelper to emit the feature before parseFeature gives up
         * with null.
         */
        const val KEY_FEATURE_TIMEOUT = 3000L
    }

    /**
     * Holds the in-flight or completed Deferred per class, so later callers share one result.
     */
    private val featureDeferreds = mutableMapOf<KClass<out Feature>, Deferred<Feature?>>()

    override fun <T : Feature> getFeatureAsync(kClass: KClass<T>): Deferred<T?> =
            findCachedFeature(kClass) ?: startNewParseFlowAsync(kClass)

    private fun <T : Feature> findCachedFeature(kClass: KClass<T>): Deferred<T?>? =
            featureDeferreds[kClass] as Deferred<T?>?

    private fun <T : Feature> startNewParseFlowAsync(kClass: KClass<T>): Deferred<T?> =
            AppScopeHolder.appScope.async(Dispatchers.IO) {
                waitConfigAndParseFeature(kClass)
            }.also {
                // The Deferred is cached as soon as it starts, so a second request before
                // completion reuses it.
                featureDeferreds[kClass] = it
            }

    private suspend fun <T : Feature> parseFeature(kClass: KClass<T>): T? {
        val featureClass = kClass.java
        // A blank instance is created only to read the feature's config key
        val featureKey = featureClass.newInstance().key

        return withContext(Dispatchers.IO) {
            try {
                // Blocks the IO thread for the first emitted value; a timeout or error surfacing
                // as a RuntimeException becomes null.
                configHelper.onFeature(featureKey, featureClass)
                    .timeout(KEY_FEATURE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .toBlocking().first()
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    private suspend fun <T : Feature> waitConfigAndParseFeature(kClass: KClass<T>): T? {
        // Every parse waits for the same config event, so no feature is read before config
        // initialization finishes.
        val configResult = configDeferred.await()

        return if (configResult.success) {
            parseFeature(kClass)
        } else {
            null
        }
    }
}
