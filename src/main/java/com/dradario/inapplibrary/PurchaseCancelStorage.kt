/*
 * Stores the canceling flag, a SKU set and an all flag as three keys of a private preferences
 * file. Writes go through apply, which updates memory at once and writes to disk asynchronously.
 */
package com.dradario.inapplibrary

import android.content.Context

/**
 * Keeps the cancel marks in the library's shared preferences.
 */
class PurchaseCancelStorage(context: Context) : CancelStorage {
    private val preferences = context.getSharedPreferences("inapp_library_cancel", Context.MODE_PRIVATE)

    override var isCanceling: Boolean
        get() = preferences.getBoolean(KEY_CANCELING, false)
        set(value) = preferences.edit().putBoolean(KEY_CANCELING, value).apply()

    val canceledSkus: Set<String>
        get() = preferences.getStringSet(KEY_SKUS, emptySet()) ?: emptySet()

    val isAllCanceled: Boolean
        get() = preferences.getBoolean(KEY_ALL, false)

    /**
     * Removes all three keys, the canceling flag included.
     */
    override fun clear() {
        preferences.edit().clear().apply()
    }

    override fun cancelSku(sku: String) {
        // Builds a new set from the stored one plus the SKU, so a repeated SKU is kept once.
        preferences.edit().putStringSet(KEY_SKUS, canceledSkus + sku).apply()
    }

    override fun cancelAll(all: Boolean) {
        preferences.edit().putBoolean(KEY_ALL, all).apply()
    }

    private companion object {
        const val KEY_CANCELING = "canceling"
        const val KEY_SKUS = "canceled_skus"
        const val KEY_ALL = "all_canceled"
    }
}
