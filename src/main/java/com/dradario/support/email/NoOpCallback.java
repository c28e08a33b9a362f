/*
 * Placeholder callback that ignores the SupportMailParams it receives. SupportMailTask installs
 * the shared instance as its default onReady, so the task holds a callback even before send
 * assigns the real one.
 */
package com.dradario.support.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpCallback extends Lambda implements Function1 {

    public static final NoOpCallback INSTANCE;

    public final void handle(SupportMailParams it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    NoOpCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        this.handle((SupportMailParams) p1);
        return Unit.INSTANCE;
    }

    static {
        NoOpCallback callback = new NoOpCallback();
        INSTANCE = callback;
    }
}
