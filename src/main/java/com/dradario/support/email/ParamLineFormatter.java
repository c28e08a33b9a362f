/*
 * Renders one label/value pair as a "label: value" line; SupportMailParams joins these lines with
 * newlines to build the email body.
 */
package com.dradario.support.email;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

final class ParamLineFormatter extends Lambda implements Function1 {
    public static final ParamLineFormatter INSTANCE;

    public final CharSequence invoke(Pair<String, String> param) {
        Intrinsics.checkNotNullParameter(param, "param");
        // String concatenation prints a null value as the text null; for example ("PRO", "true")
        // becomes PRO: true.
        return (String) param.getFirst() + ": " + (String) param.getSecond();
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }

    ParamLineFormatter() {
        super(1);
    }

    static {
        ParamLineFormatter formatter = new ParamLineFormatter();
        INSTANCE = formatter;
    }
}
