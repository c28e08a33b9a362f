package com.dradario.promo.crosspromo

/**
 * Reports a cross promo click of the promoted app in the donor app, and sends the user on to the
 * placement's store page.
 */
interface AdTracker {
    fun track(donor: CrossPromoApp, promoted: CrossPromoApp, placement: Placement)
}
