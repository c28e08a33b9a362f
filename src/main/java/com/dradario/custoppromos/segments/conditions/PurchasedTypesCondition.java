/*
 * Condition that holds when the purchased type set contains every expected type, e.g. expected
 * [sub] passes for purchases {sub, inapp} and fails for {inapp}; an empty expected list always
 * passes.
 */
package com.dradario.custoppromos.segments.conditions;

import com.dradario.custoppromos.compat.modules.Condition;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class PurchasedTypesCondition implements Condition {

    private static final String TAG = "PurchasedTypesCondition";

    private Set<String> purchasedTypes;
    private Set<String> expectedValues;

    PurchasedTypesCondition(Set<String> purchasedTypes, List<String> itemsTypes) {
        // The purchased set is stored by reference rather than copied, so the check sees its
        // contents at the time check runs.
        this.purchasedTypes = purchasedTypes;
        this.expectedValues = new HashSet<>(itemsTypes);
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
        return purchasedTypes.containsAll(expectedValues);
    }
}
