/*
 * Condition that holds when the purchased item set contains every expected product id; an empty
 * expected list always holds, e.g. purchased {a, b} with expected [a] holds, with expected [a, c]
 * it does not.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class PurchasedItemsCondition implements Condition {

    private static final String TAG = "PurchasedItemsCondition";

    private Set<String> expectedValues;
    private Set<String> currentValues;

    PurchasedItemsCondition(Set<String> purchasedItems, List<String> itemsProductId) {
        this.currentValues = purchasedItems;
        // Duplicates in the expected list collapse in the set, which does not change the
        // containment result.
        this.expectedValues = new HashSet<>(itemsProductId);
    }

    @Override
    public boolean check() {
        boolean result = false;
        try {
            result = checkImpl();
        } catch (InterruptedException | ExecutionException e) {
            //ignore
        }
        return result;
    }

    private boolean checkImpl() throws ExecutionException, InterruptedException {
        return currentValues.containsAll(expectedValues);
    }
}
