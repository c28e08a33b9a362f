package com.dradario.guitartuner.purchase

import com.dradario.guitartuner.AppPreferences
import com.dradario.inapplibrary.InappProduct
import com.dradario.inapplibrary.PurchaseFlowObserver

/**
 * Base of the observers given to Purchaser.purchase for one purchase flow: a completed purchase
 * turns premium on; the other outcomes leave the preferences as they are.
 */
abstract class BasePurchaseObserver(
        protected val preferences: AppPreferences
) : PurchaseFlowObserver {

    override fun onError(product: InappProduct, error: Throwable) = Unit

    override fun onPurchased(product: InappProduct) {
        preferences.isPremium = true
    }

    override fun onPending(product: InappProduct) = Unit

    override fun onCanceled(product: InappProduct) = Unit

    override fun onRefunded(product: InappProduct) = Unit
}
