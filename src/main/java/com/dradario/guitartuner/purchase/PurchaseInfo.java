/*
 * An immutable pair of sku and source strings. Equality, hashing and toString are all based on
 * both fields, and either field may be null.
 */
package com.dradario.guitartuner.purchase;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseInfo {
    private final String sku;
    private final String source;

    public PurchaseInfo(String sku, String source) {
        this.sku = sku;
        this.source = source;
    }

    public final String getSku() {
        return sku;
    }

    public final String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PurchaseInfo) {
                PurchaseInfo that = (PurchaseInfo) other;
                // Intrinsics.areEqual is null-safe equality, so two instances whose sku and source
                // are both null are equal.
                if (Intrinsics.areEqual(sku, that.sku) && Intrinsics.areEqual(source, that.source)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = sku;
        int sourceHash = 0;
        // The hash is 31 times the sku's hash plus the source's hash, with null counting as 0. For
        // example, two null fields give 0, and a null sku gives just the source's hash.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = source;
        if (value != null) {
            sourceHash = value.hashCode();
        }
        return result + sourceHash;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(sku=" + sku + ", source=" + source + ")";
    }

}
