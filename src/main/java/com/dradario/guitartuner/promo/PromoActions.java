package com.dradario.guitartuner.promo;

import kotlin.z;

/**
 * Both methods return Object. The expected result type appears only in the argument's type
 * parameter.
 */
public interface PromoActions {
    Object awaitDismiss(kotlin.e0.d<? super z> continuation);

    Object isPromoAvailable(kotlin.e0.d<? super Boolean> continuation);
}
