package com.dradario.inapplibrary;

import android.app.Activity;
import android.content.Context;

/**
 * The store a Purchaser buys from: connects, restores the owned products and runs purchase flows,
 * reporting through the listener and callback given to connect().
 */
public interface StoreResolver {

    void connect(Context context, ProductStorage productStorage, StoreInitListener initListener,
                 PurchaseCallback purchaseCallback);

    /**
     * Marks the owned products of the storage as purchased and reports each through onRestored.
     */
    void restorePurchases();

    void purchase(Activity activity, InappProduct product);
}
