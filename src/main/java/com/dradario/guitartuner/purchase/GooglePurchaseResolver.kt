/*
 * Connects an in-app store purchaser to the app lifecycle, keeps the stored premium flag in step
 * with what the store reports as bought, and starts purchases. init starts a main-dispatcher job
 * scope, listens for initialization states and reads the product channel. Each product list it
 * receives builds a new Purchaser, which reports success or failure into a conflated broadcast
 * channel. Each Finished state recomputes premium status. Suspending calls wait on the same
 * channel, so init must run before them, and dispose cancels all launched work.
 */
package com.dradario.guitartuner.purchase

import androidx.fragment.app.FragmentActivity
import com.dradario.guitartuner.AppPreferences
import com.dradario.guitartuner.coroutines.JobScope
import com.dradario.guitartuner.coroutines.pollAndCancel
import com.dradario.guitartuner.lifecycle.LifecycleHandler
import com.dradario.guitartuner.platform.ReadinessGate
import com.dradario.inapplibrary.InappProduct
import com.dradario.inapplibrary.InitializationListener
import com.dradario.inapplibrary.PurchaseCallback
import com.dradario.inapplibrary.Purchaser
import com.dradario.inapplibrary.StoreResolver
import com.dradario.inapplibrary.x.PurchaseListener
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

open class GooglePurchaseResolver @Inject constructor(
        private val activity: FragmentActivity,
        private val androidStoreResolver: StoreResolver,
        private val networkInfoResolver: ReadinessGate,
        private val productsChannel: ReceiveChannel<List<InappProduct>>,
        private val preferences: AppPreferences,
        private val inAppLogger: PurchaseListener,
        private val purchaseCallback: PurchaseCallback
) : PurchaseResolverWithLifecycle, LifecycleHandler, CoroutineScope {

    override fun getProductId(): String = "$"

    /**
     * Pending is published while a Purchaser is being built. Finished carries whether the store
     * setup succeeded.
     */
    private sealed class InitializationState {
        object Pending : InitializationState()
        class Finished(val initialized: Boolean) : InitializationState()
    }

    /**
     * Every launch in this class runs under this scope's job, so cancelling the scope stops the
     * product and state listeners.
     */
    private val scope = JobScope(Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Stays null until the first product list arrives. Each later list replaces it with a new
     * instance.
     */
    private var purchaser: Purchaser<StoreResolver>? = null
    private var products: List<InappProduct> = emptyList()
    /**
     * Conflation keeps only the latest state, so a fresh subscription starts from the current
     * value; isInitialized and retrieveInitializationResult depend on that.
     */
    private val initStateChannel: BroadcastChannel<InitializationState> = ConflatedBroadcastChannel()

    /**
     * True only when the latest state is Finished. While a Purchaser is being set up, the latest
     * state is Pending and this gives false.
     */
    private fun isInitialized(): Boolean = initStateChannel.openSubscription().pollAndCancel() is InitializationState.Finished

    override suspend fun restorePurchases() {
        networkInfoResolver.awaitReady()
        // Rebuilds the purchaser only after an earlier setup has finished, so a setup still in
        // progress is not restarted. The new Pending then makes the wait below block until the
        // fresh result arrives.
        if (isInitialized()) initPurchaser()
        retrieveInitializationResult()
    }

    /**
     * Waits for success or failure alike and ignores the flag, so the lookup runs even after a
     * failed setup.
     */
    override suspend fun fetchPurchase(sku: String): InappProduct? {
        retrieveInitializationResult()
        return findLoadedProduct(sku)
    }

    private fun initPurchaser() {
        // Offered first, so callers that subscribe now wait for this Purchaser's result rather
        // than a stale Finished value.
        initStateChannel.offer(InitializationState.Pending)
        purchaser = Purchaser(
                activity,
                androidStoreResolver,
                products,
                object : InitializationListener {
                    override fun onInitializationFailed(error: Throwable) {
                        initStateChannel.offer(InitializationState.Finished(false))
                    }

                    override fun onInitialized() {
                        initStateChannel.offer(InitializationState.Finished(true))
                    }
                },
                inAppLogger,
                purchaseCallback
        )
    }

    private fun retrieveProductsAndInitPurchaser() {
        launch {
            // Runs until the channel closes or the scope is cancelled. Each list replaces products
            // before the Purchaser is built from it.
            productsChannel.consumeEach { received ->
                products = received
                initPurchaser()
            }
        }
    }

    private fun updatePremiumState() {
        // Nothing to check before a purchaser exists. For example, with products A and B where
        // only B is purchased, the ids are ["B"] and premium becomes true.
        val currentPurchaser = purchaser ?: return
        val purchasedProductIds = products
                .filter { currentPurchaser.isPurchased(it) }
                .map { it.sku }

        val isPremium = purchasedProductIds.toSet().isNotEmpty()
        launch {
            // The hook fires only when the flag changes from false to true, so repeated Finished
            // states do not call it again.
            if (!preferences.isPremium && isPremium) {
                onPremiumAcquired()
            }

            preferences.isPremium = isPremium
        }
    }

    /**
     * Extension point for subclasses. It does nothing here.
     */
    protected open fun onPremiumAcquired() = Unit

    private fun listenFinishedInitializationState() {
        launch {
            initStateChannel.openSubscription()
                .consumeEach {
                    // Failed setups also trigger a recompute, using whatever the purchaser
                    // reports.
                    if (it is InitializationState.Finished) updatePremiumState()
                }
        }
    }

    override fun init() {
        // Creates the job before the two launches below, so they run under the job that dispose
        // cancels.
        createJob()
        listenFinishedInitializationState()
        retrieveProductsAndInitPurchaser()
    }

    override fun dispose() {
        cancelJob()
    }

    open fun createJob() {
        scope.createJob()
    }

    open fun cancelJob() {
        scope.cancel()
    }

    private suspend fun retrieveInitializationResult(): Boolean {
        // first passes only Finished values, so the cast holds. If no Finished state ever arrives,
        // this suspends until the scope is cancelled.
        val finished = initStateChannel.openSubscription()
                .consumeAsFlow()
                .first { it is InitializationState.Finished } as InitializationState.Finished
        return finished.initialized
    }

    /**
     * If several products share a sku, the later one in the list wins.
     */
    open fun findLoadedProduct(sku: String): InappProduct? = products.findLast { it.sku == sku }

    override fun launchPurchase(
            purchaseInfo: PurchaseInfo,
            onSuccess: () -> Unit,
            onError: (Throwable) -> Unit
    ) {
        // If there is no purchaser or no loaded product matches the sku, the chain yields null and
        // onError receives NotFound.
        purchaser?.let { currentPurchaser ->
            products.findLast { it.sku == purchaseInfo.sku }?.let { product ->
                currentPurchaser.purchase(
                        product,
                        PurchaseObserver(
                                preferences,
                                currentPurchaser,
                                this,
                                purchaseInfo,
                                onResult = onError,
                                onSuccess = onSuccess
                        ),
                        purchaseInfo.source
                )
            }
        } ?: onError(PurchaseResult.NotFound.INSTANCE)
    }

}
