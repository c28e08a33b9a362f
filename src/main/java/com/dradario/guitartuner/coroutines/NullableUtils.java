package com.dradario.guitartuner.coroutines;

import kotlin.h0.d.r;

public final class NullableUtils {

    /**
     * Returns number, or defaultValue when number is null; defaultValue must not be null.
     */
    public static final <T extends Number> T numberOrDefault(T number, T defaultValue) {
        r.f(defaultValue, "defaultValue");
        Object result = firstNonNull(number, defaultValue);
        r.d(result);
        return (T) result;
    }

    /**
     * A null value falls back to defaultValue, so null with true gives true.
     */
    public static final boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        Object result = firstNonNull(value, defaultValue);
        r.d(result);
        return (Boolean) result;
    }

    public static final boolean booleanOrFalse(Boolean value) {
        return booleanOrDefault(value, false);
    }

    public static final <T> T firstNonNull(T value, T fallback) {
        return value == null ? fallback : value;
    }
}
