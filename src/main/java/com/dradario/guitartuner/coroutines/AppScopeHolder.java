/*
 * Holds one process-wide coroutine scope in a static field; the getter throws an
 * uninitialized-property exception until a non-null scope has been stored through the setter.
 */
package com.dradario.guitartuner.coroutines;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class AppScopeHolder {

    public static CoroutineScope appScope;

    public static final CoroutineScope getAppScope() {
        CoroutineScope scope = appScope;
        if (scope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("AppScope");
            throw null;
        }
        return scope;
    }

    public static final void setAppScope(CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(scope, "<set-?>");
        appScope = scope;
    }
}
