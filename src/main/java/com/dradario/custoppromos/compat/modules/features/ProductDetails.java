package com.dradario.custoppromos.compat.modules.features;

import com.dradario.custompromos.annotations.b;

/**
 * This is one entry of in_apps_set. InAppsDictionary maps productId to productType.
 */
public class ProductDetails {
    @b(a = "product_id")
    public String productId;

    @b(a = "product_type")
    public String productType;
}
