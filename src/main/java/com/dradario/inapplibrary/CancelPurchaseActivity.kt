/*
 * Each branch runs the same steps: clear the cancel storage, mark it as canceling, record the
 * cancellation, then show a toast. The activity finishes after every intent, with or without
 * matching extras.
 */
package com.dradario.inapplibrary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.dradario.guitar.tuner.R

/**
 * A non-displayed activity that cancels in-app purchases named by its intent extras:
 * a single SKU or all of them.
 */
class CancelPurchaseActivity : Activity() {

    private fun handleIntent(intent: Intent) {
        val canceler = PurchaseCancelStorage(this)
        val skuKey = getString(R.string.inapp_library_sku_key)
        val allSkuKey = getString(R.string.inapp_library_all_sku_key)

        val skuForCancel = intent.getStringExtra(skuKey)

        // The single-SKU branch runs first; if the all-SKU extra is also present, the second
        // branch clears the storage again after cancelSku.
        skuForCancel?.run {
            resetStorage(canceler)
            canceler.cancelSku(this)
            showSuccessToast()
        }
        // Only the key's presence counts here; its value is never read.
        if (intent.hasExtra(allSkuKey)) {
            resetStorage(canceler)
            canceler.cancelAll(true)
            showSuccessToast()
        }

        finish()
    }

    private fun resetStorage(canceler: CancelStorage) {
        canceler.clear()
        canceler.isCanceling = true
    }

    private fun showSuccessToast() {
        Toast.makeText(this, "Well done! Launch the app for finish canceling.", Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    /**
     * Uses the intent passed in, because getIntent() still returns the one that started the
     * activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
