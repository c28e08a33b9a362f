package com.dradario.inapplibrary;

/**
 * The products a Purchaser sells, looked up by SKU.
 */
public interface ProductStorage {

    InappProduct getProduct(String sku);

    void save();
}
