/*
 * Contract for ending a promo flow with a success or failure result.
 */
package com.dradario.guitartuner.feature;

public interface PromoFinisher {

    void finish(boolean isSuccessful);
}
