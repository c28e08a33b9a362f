/*
 * Adds no members to PurchaseResolver; PremiumChecker and its factory request this type.
 */
package com.dradario.guitartuner.purchase;

public interface PurchaseResolverWithLifecycle extends PurchaseResolver {
}
