/*
 * Contract for collecting SKU strings from a parsed JSON config root.
 */
package com.dradario.custoppromos.configure.finder;

import java.util.Set;

import org.json.JSONObject;

public interface SkuFinder {
    Set<String> findSkus(JSONObject root);
}
