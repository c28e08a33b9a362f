package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchases the store has reported, one per SKU (the latest wins).
 */
public final class Inventory {

    private final Map<String, Purchase> purchases = new LinkedHashMap<>();

    public synchronized void addPurchases(List<Purchase> newPurchases) {
        if (newPurchases == null) {
            return;
        }
        for (Purchase purchase : newPurchases) {
            for (String sku : purchase.getSkus()) {
                purchases.put(sku, purchase);
            }
        }
    }

    /**
     * Keeps the processed (consumed or acknowledged) state of the purchase.
     */
    public synchronized void onPurchaseProcessed(Purchase purchase) {
        List<Purchase> processed = new ArrayList<>();
        processed.add(purchase);
        addPurchases(processed);
    }

    public synchronized Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public synchronized List<Purchase> getPurchases() {
        return new ArrayList<>(new java.util.LinkedHashSet<>(purchases.values()));
    }
}
