package com.dradario.promo.crosspromo.appsflyer;

import java.util.Map;

import kotlin.h0.c.l;
import kotlin.h0.d.r;
import kotlin.h0.d.t;

final class ParamEntryFormatter extends t implements l {

    public static final ParamEntryFormatter INSTANCE = new ParamEntryFormatter();

    @Override
    public Object invoke(Object o) {
        return invoke((Map.Entry) o);
    }

    public final CharSequence invoke(Map.Entry<String, String> entry) {
        r.f(entry, "it");
        // The leading & lets the pairs follow the existing ?pid parameter directly, e.g. &c=Name.
        return "&" + entry.getKey() + '=' + entry.getValue();
    }

    ParamEntryFormatter() {
        super(1);
    }
}
