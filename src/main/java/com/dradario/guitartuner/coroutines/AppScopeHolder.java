package com.dradario.guitartuner.coroutines;

import kotlin.h0.d.r;

import kotlinx.coroutines.g0;

public final class AppScopeHolder {

    public static g0 appScope;

    /**
     * Throws instead of returning null when setAppScope has not run yet.
     */
    public static final g0 getAppScope() {
        g0 scope = appScope;
        if (scope == null) {
            r.r("AppScope");
            throw null;
        }
        return scope;
    }

    public static final void setAppScope(g0 scope) {
        r.f(scope, "<set-?>");
        appScope = scope;
    }
}
