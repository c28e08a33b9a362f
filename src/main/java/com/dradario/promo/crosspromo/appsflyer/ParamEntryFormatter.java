/*
 * Formats one map entry as an &key=value query fragment for joinToString, using one shared
 * stateless instance; the untyped invoke casts its argument to Map.Entry and delegates to the
 * typed one.
 */
package com.dradario.promo.crosspromo.appsflyer;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParamEntryFormatter extends Lambda implements Function1 {

    public static final ParamEntryFormatter INSTANCE = new ParamEntryFormatter();

    @Override
    public Object invoke(Object o) {
        return invoke((Map.Entry) o);
    }

    public final CharSequence invoke(Map.Entry<String, String> entry) {
        Intrinsics.checkNotNullParameter(entry, "it");
        // Key and value are joined without encoding, so any encoding must already be applied, as
        // buildParams does for c and af_sub1.
        return "&" + entry.getKey() + '=' + entry.getValue();
    }

    ParamEntryFormatter() {
        super(1);
    }
}
