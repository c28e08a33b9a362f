package com.dradario.guitartuner.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dradario.custoppromos.ConfigManager
import com.dradario.custoppromos.compat.modules.features.InAppsDictionary
import com.dradario.custoppromos.helper.ConfigHelper
import com.dradario.guitartuner.config.event.ConfigEvent
import com.dradario.guitartuner.config.event.ConfigEventIdle
import com.dradario.guitartuner.config.event.ConfigInitializedEvent
import com.dradario.guitartuner.coroutines.AppScopeHolder
import com.dradario.guitartuner.feature.AnalyticsEventAdapter
import com.dradario.guitartuner.feature.AnalyticsEventTracker
import com.dradario.guitartuner.platform.PremiumChecker
import com.dradario.inapplibrary.InappProduct
import com.dradario.promo.crosspromo.CrossPromoManager
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.WeakHashMap

/**
 * The remote config and promo side of the activity graph: the config helper (custoppromos), the
 * app's config events, the cross promo manager and the config-ready signal.
 */
@Module
class StModule {

    /**
     * Empty: the config server is the setting `R.string.config_server_url`, which
     * ConfigManager.Builder reads itself. A non-empty value here would replace it.
     */
    @Provides
    fun provideConfigUrl(): String = ""

    @Provides
    fun providePromoEventChannel(): BroadcastChannel<ConfigEvent> = ConflatedBroadcastChannel()

    @Provides
    fun provideEventsReceiveChannel(channel: BroadcastChannel<ConfigEvent>): ReceiveChannel<ConfigEvent> =
        channel.openSubscription()

    @Provides
    fun provideCrossPromo(activity: FragmentActivity): CrossPromoManager = CrossPromoManager(activity)

    /**
     * One ConfigHelper per process (ConfigHelper.instance keeps the first). The in-apps the config
     * declares ("inapps") are sent to this activity's products channel, which the purchase
     * resolver reads, and are reported as bought while the user is premium. Promo events are held
     * back until the app reports itself idle (ConfigEventIdle, sent when the main screen starts).
     * App analytics events reach the promo handlers through the tracker.
     */
    @Provides
    fun provideConfigHelper(
        activity: FragmentActivity,
        configUrl: String,
        products: Channel<List<InappProduct>>,
        configEvents: ReceiveChannel<ConfigEvent>,
        premiumChecker: PremiumChecker,
        eventTracker: AnalyticsEventTracker,
        crossPromo: CrossPromoManager,
        analyticsAdapter: AnalyticsEventAdapter
    ): ConfigHelper {
        val latch = BehaviorSubject.create<Void>()
        val builder = ConfigManager.create(activity.application)
            .analytics(analyticsAdapter)
            .purchaseProvider { declared ->
                Observable.just(if (premiumChecker.isPremium()) declared.map { it.id }.toSet() else emptySet())
            }
        if (configUrl.isNotEmpty()) builder.customUrl(configUrl)
        val configHelper = ConfigHelper.instance(builder, latch.asObservable())
        // The process keeps its first ConfigHelper and the latch it was built with: this
        // activity's idle signal opens that latch, once: each further value would deliver every
        // earlier promo event again.
        val idle = synchronized(latches) { latches.getOrPut(configHelper) { latch } }
        val job = AppScopeHolder.appScope.launch(Dispatchers.Main) {
            for (event in configEvents) {
                if (event is ConfigEventIdle && !idle.hasValue()) idle.onNext(null)
            }
        }
        activity.lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_DESTROY) { job.cancel(); configEvents.cancel() }
        })
        eventTracker.setListener(configHelper)
        configHelper.onFeature("inapps", InAppsDictionary::class.java).first().subscribe({ inapps ->
            products.trySend(inapps.toMap().orEmpty().map { (sku, type) ->
                InappProduct(sku, if (type == "subs") InappProduct.ProductType.SUBSCRIPTION else InappProduct.ProductType.INAPP, false)
            })
        }, { products.trySend(emptyList()) })
        return configHelper
    }

    private companion object {
        val latches = WeakHashMap<ConfigHelper, BehaviorSubject<Void>>()
    }

    @Provides
    fun provideConfigInitializedDeferred(configHelper: ConfigHelper): Deferred<ConfigInitializedEvent> {
        val deferred = CompletableDeferred<ConfigInitializedEvent>()
        configHelper.initializeObservable.first().subscribe(
            { parsed -> deferred.complete(ConfigInitializedEvent(parsed)) },
            { deferred.complete(ConfigInitializedEvent(false)) }
        )
        return deferred
    }
}
