package com.dradario.inapplibrary;

/**
 * The products a Purchaser sells, looked up by SKU.
 */
public interface ProductStorage {

    InappProduct getProduct(String sku);

    java.util.List<InappProduct> getProducts();

    void save();
}
