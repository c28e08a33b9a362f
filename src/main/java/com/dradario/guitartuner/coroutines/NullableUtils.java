/*
 * Null-coalescing helpers: each returns its value unless it is null, otherwise the given default,
 * all by delegating to firstNonNull.
 */
package com.dradario.guitartuner.coroutines;

import kotlin.jvm.internal.Intrinsics;

public final class NullableUtils {

    public static final <T extends Number> T numberOrDefault(T number, T defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
        Object result = firstNonNull(number, defaultValue);
        Intrinsics.checkNotNull(result);
        return (T) result;
    }

    public static final boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        // The boolean default is boxed, so the result is never null and the unboxing cannot fail;
        // for example, null with true gives true.
        Object result = firstNonNull(value, defaultValue);
        Intrinsics.checkNotNull(result);
        return (Boolean) result;
    }

    public static final boolean booleanOrFalse(Boolean value) {
        return booleanOrDefault(value, false);
    }

    public static final <T> T firstNonNull(T value, T fallback) {
        return value == null ? fallback : value;
    }
}
