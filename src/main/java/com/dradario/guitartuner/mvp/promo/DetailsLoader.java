package com.dradario.guitartuner.mvp.promo;

import kotlin.coroutines.Continuation;

import com.dradario.guitartuner.mvp.promo.details.SubscriptionDetails;

public interface DetailsLoader {
    /**
     * Suspending call that returns the details, or COROUTINE_SUSPENDED while still pending.
     */
    Object loadDetails(Continuation<? super SubscriptionDetails> continuation);
}
