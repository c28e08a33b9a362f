package com.dradario.support.email;

import kotlin.h0.c.l;
import kotlin.h0.d.r;
import kotlin.h0.d.t;
import kotlin.p;

final class ParamLineFormatter extends t implements l {
    public static final ParamLineFormatter INSTANCE;

    public final CharSequence invoke(p<String, String> param) {
        r.f(param, "param");
        // One pair becomes a single line, e.g. "PRO: false"; the body joins these with newlines.
        return (String) param.c() + ": " + (String) param.d();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((p) o);
    }

    ParamLineFormatter() {
        super(1);
    }

    static {
        ParamLineFormatter formatter = new ParamLineFormatter();
        INSTANCE = formatter;
    }
}
