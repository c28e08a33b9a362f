/*
 * Checks that CancelPurchaseActivity, created with a cancel_sku extra, records that sku in
 * PurchaseCancelStorage, marks canceling, and finishes during create.
 */
package com.dradario.inapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CancelPurchaseActivityTest {
    @Test
    public void cancelsTheSkuOfTheIntentAndFinishes() {
        PurchaseCancelStorage storage = new PurchaseCancelStorage(ApplicationProvider.getApplicationContext());
        // This sku is stored beforehand, but the final assertion expects exactly the new sku, so
        // the stored set is replaced rather than added to.
        storage.cancelSku("old.sku");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CancelPurchaseActivity.class)
                .putExtra("cancel_sku", "guitar.tuner.yearly.trial");

        // Only create() runs, so isFinishing being true shows that finish() was already called
        // from onCreate.
        CancelPurchaseActivity activity = Robolectric.buildActivity(CancelPurchaseActivity.class, intent).create().get();

        assertTrue(activity.isFinishing());
        assertTrue(storage.isCanceling());
        assertEquals(Collections.singleton("guitar.tuner.yearly.trial"), storage.getCanceledSkus());
    }
}
