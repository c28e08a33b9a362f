package com.dradario.custoppromos.features;

import com.dradario.custompromos.annotations.d;
import com.dradario.custompromos.annotations.model.a_2;
import com.google.gson.internal.Primitives;

public abstract class FeatureStateResolver {
    public abstract void resolveState(Object instance, UnresolvedFeature unresolved);
    /**
     * Matching uses the checker from annotation d, else the first constant if the enum is an a_2.
     * Otherwise it uses plain Enum.valueOf. A name with no match throws IllegalArgumentException.
     */
    public static <T extends Enum<T>> T valueOf(Class<T> enumClass, String name) {
        a_2 checker;
        if (enumClass.isAnnotationPresent(d.class)) {
            checker = enumClass.getAnnotation(d.class)
                    .a();
        } else if (a_2.class.isAssignableFrom(enumClass)) {
            checker = (a_2) enumClass.getEnumConstants()[0];
        } else {
            return Enum.valueOf(enumClass, name);
        }
        for (T o : enumClass.getEnumConstants()) if (checker.check(o, name)) return o;
        throw new IllegalArgumentException("can't find enum item with name " + name);
    }
    /**
     * String counts as primitive here.
     */
    public static boolean isPrimitive(Class type) {
        return Primitives.isPrimitive(type) || Primitives.isWrapperType(type) || type == String.class;
    }
}
