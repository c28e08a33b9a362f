/*
 * Connects a BillingManager that shares this class's Inventory. On restore, it reads that
 * inventory's purchases, consumes the ones marked for cancelling, marks the known products of each
 * verified purchase as owned and reports them, then requests SKU details for subscriptions and
 * one-time products. The ProductStorage and PurchaseCallback given to connect are kept for every
 * later call. connect must come first, because billingManager is null until it runs.
 */
package com.dradario.inapplibrary;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.billing.AndroidLogger;
import app.billing.BillingManager;
import app.billing.ConsoleLogger;
import app.billing.Inventory;
import app.billing.SignatureVerifier;

/**
 * Google Play through the Play Billing library (app.billing.BillingManager). The key is the app's
 * licence key that every purchase signature is checked against. Once connected, restorePurchases
 * also loads the prices and trial periods of the products.
 */
public class GooglePlayStoreResolver implements StoreResolver {

    private final Context context;
    private final String key;
    private final boolean verboseLogging;
    /**
     * BillingManager is handed this in connect, and restorePurchases reads the purchases from it.
     */
    private final Inventory inventory = new Inventory();
    private BillingManager billingManager;
    private ProductStorage productStorage;
    private PurchaseCallback purchaseCallback;

    public GooglePlayStoreResolver(Context context, String key, boolean verboseLogging) {
        // Only the application context is kept, and connect passes this one to BillingManager
        // instead of its own context argument.
        this.context = context.getApplicationContext();
        this.key = key;
        this.verboseLogging = verboseLogging;
    }

    @Override
    public void connect(Context context, ProductStorage productStorage, StoreInitListener initListener,
                        PurchaseCallback purchaseCallback) {
        this.productStorage = productStorage;
        this.purchaseCallback = purchaseCallback;
        billingManager = new BillingManager(this.context, key, verboseLogging, inventory, initListener,
                productStorage, purchaseCallback);
        billingManager.startDataSourceConnections();
    }

    @Override
    public void restorePurchases() {
        billingManager.queryPurchases();
        // Purchases marked by CancelPurchaseActivity are consumed now and not restored.
        PurchaseCancelStorage cancelStorage = new PurchaseCancelStorage(context);
        List<Purchase> canceled = new ArrayList<>();
        // The marks are read only while the canceling flag is set; otherwise they stay in storage
        // untouched.
        if (cancelStorage.isCanceling()) {
            for (Purchase purchase : inventory.getPurchases()) {
                for (String sku : purchase.getSkus()) {
                    // The all flag overrides the SKU set. One matching SKU puts the whole purchase
                    // in the list, and break keeps it from being added twice; for example, a
                    // purchase of SKUs a and b with only b marked is consumed as a whole.
                    if (cancelStorage.isAllCanceled() || cancelStorage.getCanceledSkus().contains(sku)) {
                        canceled.add(purchase);
                        break;
                    }
                }
            }
            // All marks are cleared before consumption is requested, and the consume result is
            // ignored, so these marks do not cause a retry.
            cancelStorage.clear();
            if (!canceled.isEmpty()) {
                billingManager.consumePurchases(canceled, (purchases, results) -> { });
            }
        }
        for (Purchase purchase : inventory.getPurchases()) {
            // Cancelled purchases are left out of the restore in this same call.
            if (canceled.contains(purchase)) {
                continue;
            }
            // A purchase is restored only if it is in the PURCHASED state and its signature
            // verifies against key; verboseLogging picks the logger.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !SignatureVerifier.INSTANCE.verifyPurchase(key, purchase.getOriginalJson(),
                    purchase.getSignature(), verboseLogging ? new AndroidLogger() : new ConsoleLogger())) {
                continue;
            }
            for (String sku : purchase.getSkus()) {
                // Each SKU the storage knows gets the order id and token and is reported; unknown
                // SKUs are skipped.
                InappProduct product = productStorage.getProduct(sku);
                if (product != null) {
                    product.setPurchased(true);
                    product.setOrderId(purchase.getOrderId());
                    product.setPurchaseToken(purchase.getPurchaseToken());
                    purchaseCallback.onRestored(product);
                }
            }
        }
        // Subscriptions are queried before one-time products, and each call returns without a
        // query when no product has that type.
        loadDetails(SkuType.SUBS, InappProduct.ProductType.SUBSCRIPTION);
        loadDetails(SkuType.INAPP, InappProduct.ProductType.INAPP);
    }

    /**
     * Fills the price and trial period of the products of one type from the store's SKU details.
     */
    private void loadDetails(String skuType, InappProduct.ProductType type) {
        List<String> skus = new ArrayList<>();
        for (InappProduct product : productStorage.getProducts()) {
            if (product.getType() == type) {
                skus.add(product.getSku());
            }
        }
        if (skus.isEmpty()) {
            return;
        }
        // Price and trial period are set only when this callback runs, and the error callback does
        // nothing.
        billingManager.querySkuDetailsAsync(skuType, skus, detailsList -> {
            for (SkuDetails details : detailsList) {
                InappProduct product = productStorage.getProduct(details.getSku());
                if (product != null) {
                    product.setPrice(details.getPrice());
                    product.setTrialPeriod(details.getFreeTrialPeriod());
                }
            }
            return Unit.INSTANCE;
        }, result -> Unit.INSTANCE);
    }

    @Override
    public void purchase(Activity activity, InappProduct product) {
        // Any type other than SUBSCRIPTION is bought as an in-app product.
        String skuType = product.getType() == InappProduct.ProductType.SUBSCRIPTION ? SkuType.SUBS : SkuType.INAPP;
        billingManager.launchPurchaseFlow(activity, product, skuType, purchaseCallback);
    }
}
