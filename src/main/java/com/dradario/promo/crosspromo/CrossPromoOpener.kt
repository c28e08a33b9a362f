package com.dradario.promo.crosspromo

/**
 * Opens a promoted app from the donor app: the app itself when installed, else its store page.
 */
interface CrossPromoOpener {
    fun open(from: CrossPromoApp, to: CrossPromoApp, promo: CrossPromo)
}
