/*
 * Base for resolvers that fill an object from a JsonObjectReader or read JSON into maps. It also
 * holds static helpers for type checks and enum lookup.
 */
package app.config.mapping;

import com.google.gson.internal.Primitives;

import com.dradario.custompromos.annotations.model.EnumChecker;

import app.promo.sdk.annotations.EnumValidator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public abstract class StateResolver {

    public abstract void writeState(Object instance, JsonObjectReader parser);

    public abstract Map<String, Object> readState(JSONObject json, JsonObjectReader jsonReader);

    /**
     * True for primitives, their wrappers and String. For example, int, Integer and String pass,
     * while BigDecimal does not.
     */
    public static boolean isSimpleType(Class<?> type) {
        return Primitives.isPrimitive(type) || Primitives.isWrapperType(type) || type == String.class;
    }


    /**
     * Resolves a name in one of three ways. An EnumValidator annotation supplies the checker;
     * otherwise an enum that implements EnumChecker is its own checker; otherwise Enum.valueOf is
     * used.
     */
    public static <T extends Enum<T>> T findEnumConstant(Class<T> enumType, String name) throws JSONException {

        EnumChecker checker = null;
        if (enumType.isAnnotationPresent(EnumValidator.class)) {
            checker = (EnumChecker) enumType.getAnnotation(EnumValidator.class).value();
        } else if (EnumChecker.class.isAssignableFrom(enumType)) {
            // The first constant serves as the checker for all of them, so an enum with no
            // constants throws ArrayIndexOutOfBoundsException here.
            checker = (EnumChecker) enumType.getEnumConstants()[0];
        } else {
            // For an unknown name this throws JSONException, as the checker path does.
            try {
                return Enum.valueOf(enumType, name);
            } catch (IllegalArgumentException e) {
                throw new JSONException("can't find enum item with name " + name);
            }
        }
        // Returns the first constant, in declaration order, that the checker accepts.
        for (T enumConstant : enumType.getEnumConstants()) {
            if (checker.check(enumConstant, name)) return enumConstant;
        }
        throw new JSONException("can't find enum item with name " + name);
    }

}
