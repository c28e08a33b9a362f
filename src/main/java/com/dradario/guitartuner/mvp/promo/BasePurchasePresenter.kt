/*
 * Shared presenter logic for a purchase screen, which shows price and period text, starts a
 * purchase and logs when the screen is shown. Each step is a coroutine that first loads the
 * details through the `DetailsLoader` and then calls the `PurchaseResolver`. When a view attaches,
 * placeholder text is shown on the first attach only, and then the texts are loaded again. A
 * failed purchase restores purchases and reloads the texts in the same way. Subclasses supply the
 * product id, how the texts are shown and what happens on success.
 */
package com.dradario.guitartuner.mvp.promo

import app.core.analytics.purchase.PurchaseAnalyst
import com.dradario.guitartuner.mvp.BasePresenter
import com.dradario.guitartuner.platform.ReadinessGate
import com.dradario.guitartuner.purchase.PurchaseInfo
import com.dradario.guitartuner.purchase.PurchaseResolver
import kotlinx.coroutines.launch

abstract class BasePurchasePresenter<View : ScreenView>(
		private val model: DetailsLoader,
		private val purchaseResolver: PurchaseResolver,
		private val purchaseAnalyst: PurchaseAnalyst,
		private val networkInfoResolver: ReadinessGate
) : BasePresenter<View>(), ScreenPresenter<View> {

    //region private
    private var initialLoad = true

    private fun showDefaultData() {
        // The placeholder uses the resolver's product id as the price text and an empty period
        // text.
        showPurchaseInfo(purchaseResolver.getProductId(), "")
    }

    private fun updateData() {
        launch {
            val detailsLoaded = model.loadDetails()
            val purchase = purchaseResolver.fetchPurchase(detailsLoaded.getPeriod())
            // If `fetchPurchase` returns null, this falls back to the resolver's product id.
            val productId = purchase?.getPrice() ?: purchaseResolver.getProductId()

            // The detail strings act as format patterns with this one value as their argument, so
            // a pattern like "%s / month" with "2.99" shows "2.99 / month".
            val priceStringFormatter = String.format(detailsLoaded.getPrice(), productId)
            val periodStringFormatter = String.format(detailsLoaded.getPeriodDetails(), productId)
            showPurchaseInfo(priceStringFormatter, periodStringFormatter)
        }
    }
    //endregion

    //region protected
    abstract fun getProductId(): String

    abstract fun showPurchaseInfo(price: String, period: String)

    abstract fun onPurchaseSuccess()

    /**
     * This is the error callback from `launchPurchase`: it restores purchases and then reloads the
     * shown texts.
     */
    private fun handleErrorPurchase(throwable: Throwable) {
        throwable.printStackTrace()

        launch {
            purchaseResolver.restorePurchases()
            updateData()
        }
    }

    protected fun makePurchase() {
        // When the gate is not ready, only the keyboard is hidden and no purchase is started.
        if (!networkInfoResolver.isReady()) {
            view?.hideKeyboard()
            return
        }
        launch {
            val loaded = model.loadDetails()
            purchaseResolver.launchPurchase(
                    PurchaseInfo(loaded.getPeriod(), getProductId()),
                    { onPurchaseSuccess() },
                    { throwable -> handleErrorPurchase(throwable) }
            )
        }
    }

    protected fun sendPurchaseScreenShowEvent() {
        launch {
            val loaded = model.loadDetails()
            purchaseAnalyst.logPurchaseScreenShown(listOf(loaded.getPeriod()), getProductId())
        }
    }
    //endregion

    //region public
    override fun attachView(view: View) {
        super.attachView(view)

        // The flag is cleared before anything is shown, so later attaches skip the placeholder and
        // only reload.
        if (initialLoad) {
            initialLoad = false
            showDefaultData()
        }
        updateData()
    }
    //endregion
}
