/*
 * Keeps one InappProduct per SKU and shares it with the store through the inner Storage, so flags
 * the store sets land on the objects Purchaser reads. Outcomes come back through StoreCallback,
 * which forwards each one to the PurchaseCallback, to the PurchaseListener for purchase, restore
 * and error, and to the observer of the latest purchase call. That observer and its source are the
 * only per-flow state, so one purchase flow is tracked at a time.
 */
package com.dradario.inapplibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dradario.inapplibrary.x.PurchaseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sells the given products through a store (purchase flows start from the given activity or the
 * last resumed one). On creation it connects; once connected it restores
 * the owned products and tells the initialization listener. A product counts as purchased only
 * when the store has reported it so (a restore or a completed purchase).
 */
public class Purchaser<S extends StoreResolver> {

    private static final String SOURCE_RESTORE = "restore";

    private final S store;
    /**
     * Insertion order follows the given list; a repeated SKU replaces the earlier product but
     * keeps its position.
     */
    private final Map<String, InappProduct> products = new LinkedHashMap<>();
    private final InitializationListener initializationListener;
    private final PurchaseListener purchaseListener;
    private final PurchaseCallback purchaseCallback;
    private final ActivityTracker activityTracker;
    /**
     * Set by purchase and cleared after a purchased, canceled or failed outcome; a second purchase
     * before then replaces it.
     */
    private PurchaseFlowObserver currentObserver;
    private String currentSource = SOURCE_RESTORE;

    public Purchaser(Context context, S store, List<InappProduct> products,
                     InitializationListener initializationListener, PurchaseListener purchaseListener,
                     PurchaseCallback purchaseCallback) {
        this.store = store;
        // The given products are changed in place, and their purchased flag is reset before they
        // are stored.
        for (InappProduct product : products) {
            product.setPurchased(false);
            this.products.put(product.getSku(), product);
        }
        this.initializationListener = initializationListener;
        this.purchaseListener = purchaseListener;
        this.purchaseCallback = purchaseCallback;
        // Given an activity, purchase flows start from it until another activity resumes.
        activityTracker = context instanceof Activity ? new ActivityTracker((Activity) context) : new ActivityTracker();
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            activityTracker.register((Application) appContext);
        }
        store.connect(appContext, new Storage(), new InitListener(), new StoreCallback());
    }

    public boolean isPurchased(InappProduct product) {
        // The lookup goes by SKU, so any instance with the same SKU gets the answer, and a SKU not
        // given at construction gives false.
        InappProduct known = products.get(product.getSku());
        return known != null && known.isPurchased();
    }

    /**
     * Starts a purchase flow from the last resumed activity; the observer hears how it ends.
     */
    public void purchase(InappProduct product, PurchaseFlowObserver observer, String source) {
        currentObserver = observer;
        currentSource = source;
        Activity activity = activityTracker.getActivity();
        if (activity == null) {
            // Without an activity, only the observer hears of it; neither the callback nor the
            // listener is told.
            observer.onError(product, new PurchaseException("No activity to launch the purchase of " + product.getSku()));
            return;
        }
        store.purchase(activity, product);
    }

    private final class Storage implements ProductStorage {
        @Override
        public InappProduct getProduct(String sku) {
            return products.get(sku);
        }

        @Override
        public List<InappProduct> getProducts() {
            // Returns a copy, so the store's iteration does not touch the map.
            return new ArrayList<>(products.values());
        }

        @Override
        public void save() {
            // The products live in memory: the store is asked again on every start.
        }
    }

    private final class InitListener implements StoreInitListener {
        @Override
        public void onInitSuccess() {
            // Restore runs before onInitialized, so flags the store sets inside restorePurchases
            // are already in place when the listener is told.
            store.restorePurchases();
            initializationListener.onInitialized();
        }

        @Override
        public void onInitFailed(BillingException exception) {
            // No restore happens on failure, so every product stays not purchased.
            purchaseListener.onDisconnected();
            initializationListener.onInitializationFailed(exception);
        }
    }

    private final class StoreCallback implements PurchaseCallback {
        @Override
        public void onPurchaseStarted(InappProduct product) {
            purchaseCallback.onPurchaseStarted(product);
            if (currentObserver != null) currentObserver.onPending(product);
        }

        @Override
        public void onPurchased(InappProduct product) {
            // The stored product with the same SKU is the one marked, since the store may pass
            // another instance; an unknown SKU is still reported.
            InappProduct known = products.get(product.getSku());
            if (known != null) known.setPurchased(true);
            purchaseListener.onPurchase(product, currentSource, product.getPurchaseToken(), Collections.<String, String>emptyMap());
            purchaseCallback.onPurchased(product);
            if (currentObserver != null) currentObserver.onPurchased(product);
            // Cleared so that events of a later flow do not reach this observer.
            currentObserver = null;
        }

        @Override
        public void onRestored(InappProduct product) {
            InappProduct known = products.get(product.getSku());
            if (known != null) known.setPurchased(true);
            // Restores always use the restore source rather than the latest purchase's source, and
            // no observer is told.
            purchaseListener.onRestore(product, SOURCE_RESTORE, Collections.<String, String>emptyMap());
            purchaseCallback.onRestored(product);
        }

        @Override
        public void onPurchaseCanceled(InappProduct product) {
            purchaseCallback.onPurchaseCanceled(product);
            if (currentObserver != null) currentObserver.onCanceled(product);
            currentObserver = null;
        }

        @Override
        public void onPurchaseFailed(InappProduct product, Throwable error) {
            // Unlike a cancel, a failure also goes to the purchase listener, with the current
            // source.
            purchaseListener.onPurchaseError(product, currentSource, Collections.<String, String>emptyMap());
            purchaseCallback.onPurchaseFailed(product, error);
            if (currentObserver != null) currentObserver.onError(product, error);
            currentObserver = null;
        }
    }
}
