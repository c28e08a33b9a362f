/*
 * Readiness state that can be polled or awaited from a coroutine.
 */
package com.dradario.guitartuner.platform;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReadinessGate {
    Object awaitReady(Continuation<? super Unit> continuation);

    boolean isReady();
}
