/*
 * Callbacks for purchase success with its token, purchase error, SKU query, SKU details, restore
 * and lost connection; each product event carries the product, the SKU and a string map of extras.
 */
package com.dradario.inapplibrary.x;

import com.dradario.inapplibrary.InappProduct;

import java.util.Map;

public interface PurchaseListener {

    void onPurchase(InappProduct inappProduct, String sku, String token, Map<String, String> params);

    void onPurchaseError(InappProduct inappProduct, String sku, Map<String, String> extraParams);

    void onDisconnected();

    void onSkuQuery(InappProduct inappProduct, String sku, Map<String, String> extraParams);

    void onSkuDetails(InappProduct inappProduct, String sku, Map<String, String> extraParams);

    void onRestore(InappProduct inappProduct, String sku, Map<String, String> extraParams);
}
