/*
 * In-app purchase operations. It can start a purchase with success and error callbacks, and it
 * offers a suspending fetch of a product by string and a suspending restore of earlier purchases.
 * It also exposes the product id it handles.
 */
package com.dradario.guitartuner.purchase;

import com.dradario.inapplibrary.InappProduct;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface PurchaseResolver {
    void launchPurchase(PurchaseInfo purchaseInfo, Function0<Unit> onSuccess, Function1<? super Throwable, Unit> onError);

    Object fetchPurchase(String str, Continuation<? super InappProduct> continuation);

    Object restorePurchases(Continuation<? super Unit> continuation);

    String getProductId();
}
