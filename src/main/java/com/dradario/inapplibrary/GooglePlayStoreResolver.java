package com.dradario.inapplibrary;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.Purchase;

import app.billing.AndroidLogger;
import app.billing.BillingManager;
import app.billing.ConsoleLogger;
import app.billing.Inventory;
import app.billing.SignatureVerifier;

/**
 * Google Play through the Play Billing library (app.billing.BillingManager). The key is the app's
 * licence key that every purchase signature is checked against.
 */
public class GooglePlayStoreResolver implements StoreResolver {

    private final Context context;
    private final String key;
    private final boolean verboseLogging;
    private final Inventory inventory = new Inventory();
    private BillingManager billingManager;
    private ProductStorage productStorage;
    private PurchaseCallback purchaseCallback;

    public GooglePlayStoreResolver(Context context, String key, boolean verboseLogging) {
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
        for (Purchase purchase : inventory.getPurchases()) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !SignatureVerifier.INSTANCE.verifyPurchase(key, purchase.getOriginalJson(),
                    purchase.getSignature(), verboseLogging ? new AndroidLogger() : new ConsoleLogger())) {
                continue;
            }
            for (String sku : purchase.getSkus()) {
                InappProduct product = productStorage.getProduct(sku);
                if (product != null) {
                    product.setPurchased(true);
                    product.setOrderId(purchase.getOrderId());
                    product.setPurchaseToken(purchase.getPurchaseToken());
                    purchaseCallback.onRestored(product);
                }
            }
        }
    }

    @Override
    public void purchase(Activity activity, InappProduct product) {
        String skuType = product.getType() == InappProduct.ProductType.SUBSCRIPTION ? SkuType.SUBS : SkuType.INAPP;
        billingManager.launchPurchaseFlow(activity, product, skuType, purchaseCallback);
    }
}
