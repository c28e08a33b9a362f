/*
 * Base for resolvers that fill a feature object from an UnresolvedFeature. It also provides two
 * shared static helpers: enum lookup by config name, and the primitive test used to pick parsers.
 */
package com.dradario.custoppromos.features;

import app.promo.sdk.annotations.EnumValidator;
import com.dradario.custompromos.annotations.model.EnumChecker;
import com.google.gson.internal.Primitives;

import org.json.JSONException;

public abstract class FeatureStateResolver {
    public abstract void resolveState(Object instance, UnresolvedFeature unresolved);
    /**
     * Matching uses the checker from annotation EnumValidator, else the first constant if the enum is an EnumChecker.
     * Otherwise it uses plain Enum.valueOf. A name with no match throws JSONException.
     */
    public static <T extends Enum<T>> T valueOf(Class<T> enumClass, String name) throws JSONException {
        EnumChecker checker;
        if (enumClass.isAnnotationPresent(EnumValidator.class)) {
            // The checker is the first constant of the enum class named by the annotation, so that
            // enum must declare at least one constant.
            checker = enumClass.getAnnotation(EnumValidator.class)
                    .value().getEnumConstants()[0];
        } else if (EnumChecker.class.isAssignableFrom(enumClass)) {
            checker = (EnumChecker) enumClass.getEnumConstants()[0];
        } else {
            try {
                return Enum.valueOf(enumClass, name);
            } catch (IllegalArgumentException e) {
                throw new JSONException("can't find enum item with name " + name);
            }
        }
        // Constants are tried in declaration order and the first one the checker accepts is
        // returned.
        for (T o : enumClass.getEnumConstants()) if (checker.check(o, name)) return o;
        throw new JSONException("can't find enum item with name " + name);
    }
    public static boolean isPrimitive(Class type) {
        // True for primitives such as int, wrappers such as Integer, and String. Arrays, enums and
        // other classes give false.
        return Primitives.isPrimitive(type) || Primitives.isWrapperType(type) || type == String.class;
    }
}
