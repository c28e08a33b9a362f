/*
 * Value object for one purchasable product: its id, product type, in-app type and order, with
 * equality over all four fields.
 */
package com.dradario.custoppromos.configure;

import java.util.Objects;

/** One entry of features.inapps.in_apps_set. */
public class PurchaseDescr {
    public final String id;
    public final String productType;
    public final String inAppType;
    public final int order;

    public PurchaseDescr(String id, String productType, String inAppType, int order) {
        this.id = id;
        this.productType = productType;
        this.inAppType = inAppType;
        this.order = order;
    }

    /**
     * Entries are equal only when all four fields match, so the same id with order 1 and with
     * order 2 makes two distinct entries.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PurchaseDescr)) return false;
        PurchaseDescr that = (PurchaseDescr) o;
        return order == that.order && Objects.equals(id, that.id)
                && Objects.equals(productType, that.productType) && Objects.equals(inAppType, that.inAppType);
    }

    /**
     * Hashes the same four fields, so equal entries behave as one map key or set member.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, productType, inAppType, order);
    }

    @Override
    public String toString() {
        return "PurchaseDescr(" + id + ", " + productType + ", " + inAppType + ", " + order + ")";
    }
}
