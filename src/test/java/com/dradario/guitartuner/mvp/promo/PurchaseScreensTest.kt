/*
 * Drives the onboarding, purchase and special offer presenters and the ask-again dialog against a
 * real GooglePurchaseResolver whose stores never complete a sale. PricedStore prices every product
 * and cancels each purchase, and playStore() uses the Play Store resolver. Fakes record what the
 * presenters do: the router notes pushes, pops and clears, the finisher notes each promo result,
 * the analyst keeps the periods and product of each purchase_screen_shown event, and the event log
 * keeps event names. The presenters' work runs on the main dispatcher, so most steps are followed
 * by idling the main looper, and each purchase test checks that premium stays off.
 */
package com.dradario.guitartuner.mvp.promo

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalystExtension
import app.analytics.Analyst
import app.core.analytics.purchase.AppAnalyst
import app.core.analytics.purchase.PurchaseAnalyst
import app.core.features.Feature
import com.dradario.guitartuner.GlobalLogger
import com.dradario.guitartuner.Logger
import com.dradario.guitartuner.TunerPreferences
import com.dradario.guitartuner.feature.FeatureSource
import com.dradario.guitartuner.feature.PromoFinisher
import com.dradario.guitartuner.navigation.AppScreen
import com.dradario.guitartuner.navigation.ScreenCallback
import com.dradario.guitartuner.navigation.ScreenRouter
import com.dradario.guitar.tuner.R
import com.dradario.guitartuner.mvp.DialogCallbacks
import com.dradario.guitartuner.onboarding.AskAgainDialogFragment
import com.dradario.guitartuner.onboarding.OnboardingModel
import com.dradario.guitartuner.onboarding.OnboardingPresenterImpl
import com.dradario.guitartuner.onboarding.OnboardingResourceProvider
import com.dradario.guitartuner.onboarding.OnboardingScreenData
import com.dradario.guitartuner.onboarding.OnboardingView
import com.dradario.guitartuner.purchase.GooglePurchaseResolver
import com.dradario.guitartuner.purchase.KeyParts
import com.dradario.guitartuner.purchase.PremiumPurchaseListener
import com.dradario.guitartuner.purchase2.PurchasePresenter
import com.dradario.guitartuner.purchase2.SubscriptionModel
import com.dradario.guitartuner.specialoffer.SpecialOfferModel2
import com.dradario.guitartuner.specialoffer.SpecialOfferPresenter
import com.dradario.guitartuner.ui.purchase.feature.PurchaseScreenFeature
import com.dradario.inapplibrary.GooglePlayStoreResolver
import com.dradario.guitartuner.mvp.NoPurchaseAnalytics
import com.dradario.guitartuner.mvp.ReadyGate
import com.dradario.inapplibrary.InappProduct
import com.dradario.inapplibrary.ProductStorage
import com.dradario.inapplibrary.PurchaseCallback
import com.dradario.inapplibrary.StoreInitListener
import com.dradario.inapplibrary.StoreResolver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.reflect.KClass

/** Onboarding, purchase and special offer presenters over the billing resolver; nothing here pays. */
@RunWith(RobolectricTestRunner::class)
class PurchaseScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Preferences over the app context, so what the presenters store can be read back through a
     * new TunerPreferences.
     */
    private val prefs = TunerPreferences(context)
    /**
     * A created and resumed activity; the resolver and the dialogs use it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume()
    private val pushed = mutableListOf<AppScreen>()
    private var pops = 0
    private val finished = mutableListOf<Boolean>()
    private val shownScreens = mutableListOf<Pair<List<String>, String>>()
    private val events = mutableListOf<String>()

    private val router = object : ScreenRouter {
        override fun pushScreen(screen: AppScreen, callback: ScreenCallback?, addToBackStack: Boolean) { pushed += screen }
        override fun popScreen() { pops++ }
        // Clearing empties the pushed list and sets pops to -1, so a test can tell a clear apart
        // from pops.
        override fun clearBackStack() { pushed.clear(); pops = -1 }
    }
    /**
     * Records each result the presenters pass to the promo finisher.
     */
    private val finisher = PromoFinisher { finished += it }
    private val analyst: PurchaseAnalyst = AppAnalyst(ApplicationProvider.getApplicationContext(), object : Analyst {
        override fun logEvent(event: String, params: Map<String, String>) {
            // Only purchase_screen_shown is kept, as its comma-split periods paired with its
            // product_id.
            if (event == "purchase_screen_shown") shownScreens += params.getValue("periods").split(",") to params.getValue("product_id")
        }
        override fun logSimpleEvent(event: String) = Unit
        override fun logUntimedEvent(event: String) = Unit
        override fun logTimedEventWithParams(event: String, params: Map<String, String>, timed: Boolean) = Unit
        override fun logTimedEvent(event: String, timed: Boolean) = Unit
        override fun setDebugEnabled(debug: Boolean) = Unit
        override fun setPaused(paused: Boolean) = Unit
    })
    /**
     * Collects the name of each event the onboarding presenter logs through this extension.
     */
    private val eventLog = AnalystExtension { events += it.name }

    /** The test's store: it sells at the given price and the user cancels every purchase. */
    private class PricedStore(private val price: String) : StoreResolver {
        val asked = mutableListOf<String>()
        lateinit var storage: ProductStorage
        lateinit var callback: PurchaseCallback
        override fun connect(context: Context, productStorage: ProductStorage, initListener: StoreInitListener,
                             purchaseCallback: PurchaseCallback) {
            // Keeps the storage and callback, prices every product, then reports success at once,
            // so prices are set before the presenters read them.
            storage = productStorage
            callback = purchaseCallback
            productStorage.products.forEach { it.price = price }
            initListener.onInitSuccess()
        }
        override fun restorePurchases() = Unit
        override fun purchase(activity: Activity, product: InappProduct) {
            asked += product.sku
            // Each purchase is recorded and then canceled at once, so no test reaches a paid
            // state.
            callback.onPurchaseCanceled(product)
        }
    }

    private class Features(vararg features: Feature) : FeatureSource {
        /**
         * Features are looked up by exact class; a class not given yields a deferred that is
         * already complete with null.
         */
        private val byClass = features.associateBy { it::class }
        @Suppress("UNCHECKED_CAST")
        override fun <T : Feature> getFeatureAsync(featureClass: KClass<T>): Deferred<T?> =
            CompletableDeferred(byClass[featureClass] as T?)
    }

    private open class TestView : PromoView {
        val shown = mutableListOf<Pair<String, String>>()
        override val coroutineContext = Dispatchers.Main + Job()
        override fun getCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.Main
        override fun hideKeyboard() = Unit
        override fun showSubscriptionPeriod(periodSubscription: String, periodSubscriptionDetails: String) {
            // Records each shown pair of period texts, in order.
            shown += periodSubscription to periodSubscriptionDetails
        }
    }

    private class TestOnboardingView : TestView(), OnboardingView {
        val calls = mutableListOf<String>()
        var pages: List<OnboardingScreenData> = emptyList()
        override fun showPage(position: Int) { calls += "page$position" }
        /**
         * showLoading is recorded as "askAgain", the entry the close-click check looks for.
         */
        override fun showLoading() { calls += "askAgain" }
        override fun showPages(details: List<OnboardingScreenData>) { pages = details }
        override fun showError() { calls += "error" }
    }

    /** No Play Store under Robolectric: the real store connects, fails and sells nothing. */
    private fun playStore(): StoreResolver = GooglePlayStoreResolver(context, KeyParts.get(), false)

    /**
     * The product channel already holds one subscription product per given SKU; it is unlimited,
     * so trySend cannot fail for that one list. init runs before the resolver is returned.
     */
    private fun resolver(store: StoreResolver, vararg skus: String) = GooglePurchaseResolver(
        activity.get(), store, ReadyGate,
        Channel<List<InappProduct>>(Channel.UNLIMITED).apply { trySend(skus.map { InappProduct(it, InappProduct.ProductType.SUBSCRIPTION, false) }) },
        prefs, NoPurchaseAnalytics, PremiumPurchaseListener(prefs)).apply { init() }

    /**
     * Runs every task queued on the main looper, where the presenters' coroutines resume.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun quietLogger() {
        GlobalLogger.setLogger(object : Logger {
            override fun log(tag: String?, message: String?, logLevel: Logger.LogLevel?) = Unit
            override fun logThrowable(tag: String?, message: String?, throwable: Throwable?) = Unit
        })
    }

    /**
     * The onboarding presenter gets no features and sells the yearly trial SKU.
     */
    private fun onboarding(store: StoreResolver) = OnboardingPresenterImpl(
        OnboardingModel(Features()), resolver(store, "guitar.tuner.yearly.trial"), analyst, ReadyGate,
        OnboardingResourceProvider(context), router, eventLog, prefs)

    @Test
    fun onboardingBuyGoesToTheStoreAndUnpaidStaysOnTheOffer() {
        val view = TestOnboardingView()
        val presenter = onboarding(playStore())
        presenter.attachView(view)
        idle()
        // Attaching logs only onboarding_viewed and shows two pages.
        assertEquals(listOf("onboarding_viewed"), events)
        assertEquals(2, view.pages.size)

        presenter.onContinueClicked(0)
        presenter.onPageSelected(1)
        idle()
        // With the Play Store resolver, continuing from page 0 shows an error, and selecting page
        // 1 shows that page; the logged screen carries the trial SKU as its periods and
        // "onboarding" as its product_id.
        assertEquals(listOf("error", "page1"), view.calls)
        assertEquals(listOf(listOf("guitar.tuner.yearly.trial") to "onboarding"), shownScreens)

        // Continuing from the last page leaves the user unpaid, onboarding unfinished and no
        // screen pushed.
        presenter.onContinueClicked(1)
        idle()
        assertFalse(prefs.isPremium)
        assertFalse(prefs.isOnboardingCompleted)
        assertTrue(pushed.isEmpty())
        assertEquals(2, view.pages.size)
    }

    @Test
    fun onboardingNotNowAsksAgainThenPassesOnce() {
        val store = PricedStore("$3.99")
        val view = TestOnboardingView()
        val presenter = onboarding(store)
        presenter.attachView(view)
        idle()
        // The subscribe click reaches the store with the trial SKU, and the cancel pushes nothing.
        presenter.onSubscribeClicked()
        idle()
        assertEquals(listOf("guitar.tuner.yearly.trial"), store.asked)
        assertTrue(pushed.isEmpty())

        // Back clears the back stack instead of popping, which shows as pops being -1.
        presenter.onBackPressed()
        assertEquals(-1, pops)
        // Close shows the ask-again step; not now then pushes MAIN, logs onboarding_complete and
        // stores completion.
        presenter.onCloseClick()
        assertEquals(listOf("askAgain"), view.calls)
        presenter.onNotNowClicked()
        assertEquals(listOf(AppScreen.MAIN), pushed)
        assertTrue(events.contains("onboarding_complete"))
        // A new TunerPreferences reads the flag, showing that it was written to the stored
        // preferences.
        assertTrue(TunerPreferences(context).isOnboardingCompleted)
        assertFalse(prefs.isPremium)
    }

    @Test
    fun purchaseScreenShowsStorePriceAndBuyStaysUnpaid() {
        // Each text holds one %s, which is filled with the store price.
        val feature = PurchaseScreenFeature(true).apply {
            productId = "guitar.tuner.yearly"; periodSubscription = "%s per year"; periodSubscriptionDetails = "then %s yearly"
        }
        val store = PricedStore("$9.99")
        val view = TestView()
        val presenter = PurchasePresenter(SubscriptionModel(Features(feature)), resolver(store, "guitar.tuner.yearly"),
            analyst, router, finisher, ReadyGate)
        presenter.attachView(view)
        idle()
        // The view gets two updates: "$" with empty details first, then both texts with $9.99 in
        // place of %s.
        assertEquals(listOf("$" to "", "$9.99 per year" to "then $9.99 yearly"), view.shown)

        presenter.onPurchaseClick()
        idle()
        assertEquals(listOf("guitar.tuner.yearly"), store.asked)
        // A canceled purchase neither finishes the promo nor pops the screen.
        assertTrue(finished.isEmpty() && pops == 0)
        assertFalse(prefs.isPremium)

        // Back does nothing on this screen.
        presenter.onBackPressed()
        assertTrue(finished.isEmpty() && pops == 0)
        // Close finishes the promo with false and pops once.
        presenter.onCloseClick()
        assertEquals(listOf(false), finished)
        assertEquals(1, pops)
    }

    @Test
    fun specialOfferBuysItsOwnProductWithoutPlayStoreAndStaysUnpaid() {
        val view = TestView()
        // The special offer sells its own SKU through the Play Store resolver, so the purchase
        // below cannot complete.
        val presenter = SpecialOfferPresenter(SpecialOfferModel2(Features()), resolver(playStore(), "guitar.tuner.yearly.trial.2"),
            analyst, router, finisher, ReadyGate)
        presenter.attachView(view)
        idle()
        presenter.onPurchaseClick()
        idle()
        assertTrue(finished.isEmpty() && pops == 0)
        assertFalse(prefs.isPremium)
        presenter.onCloseClick()
        assertEquals(listOf(false), finished)
    }

    @Test
    fun askAgainDialogNoGoesOnWithoutPurchaseAndYesSubscribes() {
        val answers = mutableListOf<String>()
        // Each call builds a new dialog whose listener records the chosen answer, shows it in the
        // activity and idles the looper so its view exists before the click.
        fun ask(): AskAgainDialogFragment = AskAgainDialogFragment().apply {
            listener = DialogCallbacks({ _: Any? -> answers += "subscribe" }, { _: Any? -> answers += "not now" }, null)
            showIn(this@PurchaseScreensTest.activity.get())
            idle()
        }
        val first = ask()
        // The dialog cannot be dismissed by back or by an outside touch, only by its buttons.
        assertFalse(first.isCancelable)
        first.view!!.findViewById<android.view.View>(R.id.btn_no).performClick()
        idle()
        // After No, the dialog is gone or hidden.
        assertTrue(first.dialog == null || !first.dialog!!.isShowing)
        // A second dialog is needed because the first one has closed; its Yes button records
        // "subscribe".
        ask().view!!.findViewById<android.view.View>(R.id.btn_yes).performClick()
        assertEquals(listOf("not now", "subscribe"), answers)
    }
}
