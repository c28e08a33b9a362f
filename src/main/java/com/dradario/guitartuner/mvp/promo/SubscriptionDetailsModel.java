/*
 * Marker model type for subscription details that adds nothing to DetailsLoader.
 */
package com.dradario.guitartuner.mvp.promo;

public interface SubscriptionDetailsModel extends DetailsLoader {
}
