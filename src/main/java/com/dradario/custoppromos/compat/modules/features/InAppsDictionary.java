/*
 * Turns the configured "in_apps_set" array of ProductDetails into a map from product id to product
 * type.
 */
package com.dradario.custoppromos.compat.modules.features;

import app.promo.sdk.annotations.ConfigKey;

import java.util.HashMap;
import java.util.Map;

public class InAppsDictionary {

    @ConfigKey("in_apps_set")
    ProductDetails[] productsDetails;

    public Map<String, String> toMap() {
        if (productsDetails == null) {
            // Null when no array was set, as opposed to an empty map for an empty array.
            return null;
        } else {
            Map<String, String> map = new HashMap<>();
            for (ProductDetails details : productsDetails) {
                // A repeated productId keeps the type of its last occurrence.
                map.put(details.productId, details.productType);
            }
            return map;
        }

    }
}
