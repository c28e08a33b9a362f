/*
 * Contract for pulling the set of purchase descriptors out of a parsed JSON config root.
 */
package com.dradario.custoppromos.configure.finder;

import com.dradario.custoppromos.configure.PurchaseDescr;

import java.util.Set;

import org.json.JSONObject;

public interface PurchaseDescrFinder {
    Set<PurchaseDescr> findPurchaseSet(JSONObject root);
}
