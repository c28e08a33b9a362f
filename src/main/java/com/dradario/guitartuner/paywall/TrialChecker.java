package com.dradario.guitartuner.paywall;

import kotlin.coroutines.Continuation;

/**
 * Trial state is read directly, while purchase state comes through a suspend call.
 */
public interface TrialChecker {

    boolean isTrialActive();

    // Compiled suspend function: the result is delivered through the continuation.
    Object checkPurchased(Continuation<? super Boolean> continuation);
}
