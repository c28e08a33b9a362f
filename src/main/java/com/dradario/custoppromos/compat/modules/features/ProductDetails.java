/*
 * Config-mapped pair of a product id and its product type, which InAppsDictionary.toMap reads.
 */
package com.dradario.custoppromos.compat.modules.features;

import app.promo.sdk.annotations.ConfigKey;

public class ProductDetails {
    @ConfigKey("product_id")
    public String productId;

    @ConfigKey("product_type")
    public String productType;
}
