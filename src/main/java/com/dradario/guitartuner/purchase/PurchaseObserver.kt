/*
 * Turns store purchase events into the two callbacks given to launchPurchase, after the base
 * observer handles each event with the preferences. Errors and refunds reach onResult as failures,
 * a completed purchase calls onSuccess, and a cancel reaches onResult as a Success result.
 */
package com.dradario.guitartuner.purchase

import com.dradario.guitartuner.AppPreferences
import com.dradario.inapplibrary.InappProduct
import com.dradario.inapplibrary.Purchaser
import com.dradario.inapplibrary.StoreResolver

class PurchaseObserver(
        preferences: AppPreferences,
        purchaser: Purchaser<StoreResolver>,
        resolver: GooglePurchaseResolver,
        purchaseInfo: PurchaseInfo,
        private val onResult: (Throwable) -> Unit,
        private val onSuccess: () -> Unit
) : BasePurchaseObserver(preferences) {

    override fun onError(product: InappProduct, error: Throwable) {
        super.onError(product, error)
        onResult(PurchaseResult.Failure(error))
    }

    override fun onPurchased(product: InappProduct) {
        super.onPurchased(product)
        onSuccess()
    }

    /**
     * A pending purchase skips the base handler and both callbacks, so the caller hears nothing
     * until a later event.
     */
    override fun onPending(product: InappProduct) = Unit

    override fun onCanceled(product: InappProduct) {
        super.onCanceled(product)
        onResult(PurchaseResult.Success.INSTANCE)
    }

    override fun onRefunded(product: InappProduct) {
        super.onRefunded(product)
        // The failure message includes the sku of the refunded product.
        onResult(PurchaseResult.Failure(IllegalStateException("Purchase refunded: ${product.sku}")))
    }

}
