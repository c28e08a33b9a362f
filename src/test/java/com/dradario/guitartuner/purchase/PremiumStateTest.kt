/*
 * Checks how GooglePurchaseResolver turns store results into the premium and ad-free flags in
 * TunerPreferences. Each test builds a Resolver whose product channel already holds the one
 * subscription product and which counts onPremiumAcquired calls. The test then calls init and
 * idles the main looper so connection and restore finish. TestStore reports ownership of a given
 * SKU set and completes purchases immediately. The last test switches to the library's Play Store
 * resolver to check that premium held earlier is dropped and that purchase errors arrive wrapped.
 */
package com.dradario.guitartuner.purchase

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dradario.guitartuner.GlobalLogger
import com.dradario.guitartuner.Logger
import com.dradario.guitartuner.TunerPreferences
import com.dradario.inapplibrary.GooglePlayStoreResolver
import com.dradario.guitartuner.mvp.NoPurchaseAnalytics
import com.dradario.guitartuner.mvp.ReadyGate
import com.dradario.inapplibrary.InappProduct
import com.dradario.inapplibrary.ProductStorage
import com.dradario.inapplibrary.PurchaseCallback
import com.dradario.inapplibrary.PurchaseException
import com.dradario.inapplibrary.StoreInitListener
import com.dradario.inapplibrary.StoreResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Premium state through GooglePurchaseResolver; only the test's own store sells. */
@RunWith(RobolectricTestRunner::class)
class PremiumStateTest {

    private val sku = "guitar.tuner.yearly.trial"
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = TunerPreferences(context)
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()

    /** A store made by the test: it owns the given SKUs and completes every purchase. */
    private class TestStore(private val owned: MutableSet<String>) : StoreResolver {
        // Both lateinit fields are set only in connect, so restorePurchases or purchase before
        // connect would throw.
        lateinit var storage: ProductStorage
        lateinit var callback: PurchaseCallback
        override fun connect(context: Context, productStorage: ProductStorage, initListener: StoreInitListener,
                             purchaseCallback: PurchaseCallback) {
            storage = productStorage
            callback = purchaseCallback
            // Success is reported synchronously, inside connect.
            initListener.onInitSuccess()
        }
        // Each owned SKU is looked up in the storage. mapNotNull drops SKUs the storage does not
        // know, and the rest are reported as restored.
        override fun restorePurchases() = owned.mapNotNull { storage.getProduct(it) }.forEach { callback.onRestored(it) }
        override fun purchase(activity: Activity, product: InappProduct) {
            // Recorded as owned before the callback, so a later restore reports it too.
            owned += product.sku
            callback.onPurchased(product)
        }
    }

    /**
     * The product list is sent into an unlimited channel before the resolver exists, so trySend
     * always succeeds and the list is already waiting for the resolver.
     */
    private class Resolver(activity: FragmentActivity, store: StoreResolver, prefs: TunerPreferences,
                           callback: PurchaseCallback, product: InappProduct) : GooglePurchaseResolver(
        activity, store, ReadyGate, Channel<List<InappProduct>>(Channel.UNLIMITED).apply { trySend(listOf(product)) },
        prefs, NoPurchaseAnalytics, callback) {
        // Incremented on each onPremiumAcquired call. premiumAcquiredOnlyWhenGained expects 1
        // after gaining premium and 0 after losing it.
        var acquired = 0
        override fun onPremiumAcquired() { acquired++ }
    }

    /**
     * Ignores every event, so in the first half of premiumAcquiredOnlyWhenGained the acquired
     * counter is the only outcome checked.
     */
    private object NoCallback : PurchaseCallback {
        override fun onPurchaseStarted(product: InappProduct) = Unit
        override fun onPurchased(product: InappProduct) = Unit
        override fun onRestored(product: InappProduct) = Unit
        override fun onPurchaseCanceled(product: InappProduct) = Unit
        override fun onPurchaseFailed(product: InappProduct, error: Throwable) = Unit
    }

    private fun product() = InappProduct(sku, InappProduct.ProductType.SUBSCRIPTION, false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs before each test and installs a logger that discards everything the resolver logs.
     */
    @Before
    fun logger() {
        GlobalLogger.setLogger(object : Logger {
            override fun log(tag: String?, message: String?, logLevel: Logger.LogLevel?) = Unit
            override fun logThrowable(tag: String?, message: String?, throwable: Throwable?) = Unit
        })
    }

    @Test
    fun ownedSubscriptionTurnsPremiumAndAdFreeOnAndRestoreKeepsIt() {
        val resolver = Resolver(activity.get(), TestStore(mutableSetOf(sku)), prefs, PremiumPurchaseListener(prefs), product())
        resolver.init()
        idle()
        assertTrue(prefs.isPremium && prefs.isAdFree)

        // Launched on the Main dispatcher; the idle() that follows runs it.
        GlobalScope.launch(Dispatchers.Main) { resolver.restorePurchases() }
        idle()
        assertTrue(prefs.isPremium && prefs.isAdFree)
    }

    @Test
    fun purchaseMadeByTestStoreTurnsPremiumOn() {
        val resolver = Resolver(activity.get(), TestStore(mutableSetOf()), prefs, PremiumPurchaseListener(prefs), product())
        resolver.init()
        activity.start().resume()
        idle()
        // The empty store restores nothing, so premium stays off after init.
        assertFalse(prefs.isPremium)

        var succeeded = false
        // The sku matches the channel's product. The first lambda is the success handler and the
        // second receives the error.
        resolver.launchPurchase(PurchaseInfo(sku, "test"), { succeeded = true }, { })
        idle()
        assertTrue(succeeded && prefs.isPremium && prefs.isAdFree)
    }

    @Test
    fun premiumAcquiredOnlyWhenGained() {
        val gained = Resolver(activity.get(), TestStore(mutableSetOf(sku)), prefs, NoCallback, product())
        gained.init()
        idle()
        // Initialising with the SKU owned gains premium and calls onPremiumAcquired exactly once.
        assertEquals(1, gained.acquired)

        // premium held before, store without Play Store: premium is lost, not acquired
        val lost = Resolver(activity.get(), GooglePlayStoreResolver(context, KeyParts.get(), false), prefs,
            PremiumPurchaseListener(prefs), product())
        lost.init()
        activity.start().resume()
        idle()
        // prefs still holds premium from the first resolver, so turning it off is a loss and the
        // counter stays 0.
        assertEquals(0, lost.acquired)
        assertFalse(prefs.isPremium)

        var error: Throwable? = null
        lost.launchPurchase(PurchaseInfo(sku, "test"), { }, { error = it })
        idle()
        // The error handler gets a PurchaseResult.Failure whose cause is a PurchaseException, and
        // premium stays off.
        assertTrue(error is PurchaseResult.Failure && error?.cause is PurchaseException)
        assertFalse(prefs.isPremium)
    }
}
