/*
 * Single query for whether the current user has premium access.
 */
package com.dradario.guitartuner.platform;

public interface PremiumStatus {
    boolean isPremium();
}
