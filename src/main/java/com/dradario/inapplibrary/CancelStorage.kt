package com.dradario.inapplibrary

/**
 * Purchases marked for cancelling; the store side drops them at the next start.
 */
interface CancelStorage {
    var isCanceling: Boolean

    fun clear()

    fun cancelSku(sku: String)

    fun cancelAll(all: Boolean)
}
