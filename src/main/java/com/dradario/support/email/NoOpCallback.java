package com.dradario.support.email;

import kotlin.h0.c.l;
import kotlin.h0.d.r;
import kotlin.h0.d.t;
import kotlin.z;

final class NoOpCallback extends t implements l {

    public static final NoOpCallback INSTANCE;

    /**
     * Placeholder before send sets the real callback; it ignores the params.
     */
    public final void handle(SupportMailParams it) {
        r.f(it, "it");
    }

    NoOpCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        this.handle((SupportMailParams) p1);
        return z.a;
    }

    static {
        NoOpCallback callback = new NoOpCallback();
        INSTANCE = callback;
    }
}
