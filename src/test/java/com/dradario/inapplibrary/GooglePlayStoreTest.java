/*
 * Exercises the billing layer with the real Play Billing client on a Robolectric device that has
 * no Play Store. Recorder implements every listener and callback interface involved and appends a
 * short label per callback, so each test compares the exact ordered event list. The first test
 * builds a Purchaser and idles the main looper so the connection attempt reports back, then tries
 * a purchase and expects only failure events. The second test calls BillingManager's setup
 * callback directly with a failure code.
 */
package com.dradario.inapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.billing.BillingManager;
import app.billing.Inventory;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.dradario.guitartuner.purchase.KeyParts;
import com.dradario.inapplibrary.x.PurchaseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The real Play Billing client with no Play Store on the device. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayStoreTest {

    @Test
    public void initWithoutPlayStoreFailsAndPurchaseEndsUnpaid() {
        Context context = ApplicationProvider.getApplicationContext();
        InappProduct product = new InappProduct("guitar.tuner.yearly.trial", InappProduct.ProductType.SUBSCRIPTION, false);
        Recorder recorder = new Recorder();
        // The same recorder fills all three listener slots, so their events interleave in one
        // list.
        Purchaser<GooglePlayStoreResolver> purchaser = new Purchaser<>(context,
                new GooglePlayStoreResolver(context, KeyParts.get(), false),
                Collections.singletonList(product), recorder, recorder, recorder);
        // Idling the main looper lets the queued connection result be delivered before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // Without a Play Store, the client disconnects and initialisation fails with
        // BillingException; no "initialized" event appears.
        assertEquals("[disconnected, initFailed:BillingException]", recorder.events.toString());
        assertFalse(purchaser.isPurchased(product));

        Robolectric.buildActivity(Activity.class).setup();
        // Cleared so the next assertion sees only the purchase events.
        recorder.events.clear();
        purchaser.purchase(product, recorder, "test");
        shadowOf(Looper.getMainLooper()).idle();

        // One purchase attempt yields purchaseError, then failed, then error, in that order, and
        // the product stays unpaid.
        assertEquals("[purchaseError, failed, error]", recorder.events.toString());
        assertFalse(purchaser.isPurchased(product));
    }

    @Test
    public void everyFailedSetupReachesTheInitListener() {
        Recorder recorder = new Recorder();
        BillingManager manager = new BillingManager(ApplicationProvider.getApplicationContext(), KeyParts.get(), false,
                new Inventory(), recorder, null, recorder);
        // Delivers the setup result directly, without any real connection.
        manager.onBillingSetupFinished(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE).build());
        // SERVICE_UNAVAILABLE is response code 2 in Play Billing, and that code travels through
        // BillingException into the label.
        assertEquals("[storeInitFailed:2]", recorder.events.toString());
    }

    static class Recorder implements InitializationListener, StoreInitListener, PurchaseListener, PurchaseCallback, PurchaseFlowObserver {
        /**
         * Holds the labels in call order; the assertions compare its toString, for example
         * "[disconnected, initFailed:BillingException]".
         */
        final List<String> events = new ArrayList<>();

        @Override public void onInitSuccess() { events.add("storeInit"); }
        @Override public void onInitFailed(BillingException e) { events.add("storeInitFailed:" + e.getResponseCode()); }
        @Override public void onInitialized() { events.add("initialized"); }
        /**
         * Keeps only the exception's simple class name, so exception messages never affect the
         * assertions.
         */
        @Override public void onInitializationFailed(Throwable error) { events.add("initFailed:" + error.getClass().getSimpleName()); }
        @Override public void onPurchase(InappProduct p, String sku, String token, Map<String, String> params) { events.add("purchase"); }
        @Override public void onPurchaseError(InappProduct p, String sku, Map<String, String> params) { events.add("purchaseError"); }
        @Override public void onDisconnected() { events.add("disconnected"); }
        /**
         * onSkuQuery and onSkuDetails record nothing, so they never appear in the expected lists.
         */
        @Override public void onSkuQuery(InappProduct p, String sku, Map<String, String> params) { }
        @Override public void onSkuDetails(InappProduct p, String sku, Map<String, String> params) { }
        @Override public void onRestore(InappProduct p, String sku, Map<String, String> params) { events.add("restore"); }
        @Override public void onPurchaseStarted(InappProduct p) { events.add("started"); }
        @Override public void onPurchased(InappProduct p) { events.add("purchased"); }
        @Override public void onRestored(InappProduct p) { events.add("restored"); }
        @Override public void onPurchaseCanceled(InappProduct p) { events.add("canceled"); }
        @Override public void onPurchaseFailed(InappProduct p, Throwable error) { events.add("failed"); }
        @Override public void onError(InappProduct p, Throwable error) { events.add("error"); }
        @Override public void onPending(InappProduct p) { events.add("pending"); }
        @Override public void onCanceled(InappProduct p) { events.add("observerCanceled"); }
        @Override public void onRefunded(InappProduct p) { events.add("refunded"); }
    }
}
