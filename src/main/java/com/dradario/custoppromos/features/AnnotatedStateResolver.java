/*
 * Fills the fields of a feature object from its JSON config by reflection. Each eligible field,
 * including inherited ones, is looked up under its ConfigKey name or else its field name, and
 * parsed by a Parser chosen from the field's type. Parsers are created on first need and cached in
 * the shared map passed to the constructor: primitive, wrapper and String fields use primitive
 * parsers, enums match by name, arrays parse element by element, and any other class becomes a
 * nested object filled the same way. Fields marked RemoteConfig are optional: a failed lookup
 * leaves the default value. NumberKey numeric fields are always skipped.
 */
package com.dradario.custoppromos.features;

import app.promo.sdk.annotations.ConfigKey;
import app.promo.sdk.annotations.NumberKey;

import app.promo.sdk.annotations.RemoteConfig;
import com.dradario.custoppromos.features.parsers.CustomParser;
import com.dradario.custoppromos.features.parsers.Parser;
import com.dradario.custoppromos.features.parsers.ParserUtils;
import com.dradario.custoppromos.features.selectors.SelectorUtils;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.utils.Functional;
import com.google.gson.internal.Primitives;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnotatedStateResolver extends FeatureStateResolver {
    private static final String TAG = "AnnotatedStateResolver";

    /**
     * Shared, mutable cache keyed by target class; getParserFor writes into it, so the map handed
     * in by the caller grows.
     */
    private Map<Class, Parser> mParsers;
    private Logger mLogger;

    public AnnotatedStateResolver(Map<Class, Parser> parserMap, Logger logger) {
        mParsers = parserMap;
        mLogger = logger;
    }

    /**
     * The parsed value is written into the field. A RuntimeException from the lookup or the write
     * is rethrown only for fields that are not optional.
     */
    @Override public void resolveState(Object instance, UnresolvedFeature unresolved) {
        List<Field> fields = getModifiedFields(instance);
        for (Field f : fields) {
            if(isIndexField(f)) continue;
            String name = getName(f);
            Class<?> type = f.getType();
            if(type == List.class) {
                ParameterizedType pt = (ParameterizedType) f.getGenericType();
                Class<?> fieldClass = (Class<?>) pt.getActualTypeArguments()[0];
                getParserFor(fieldClass);
            }
            //optional fields ignore a failed lookup
            f.setAccessible(true);
            // Lookup goes through UnresolvedFeature with the field's config name and the cached
            // parser for the declared field type.
            Functional.Optional<?> parsed = unresolved.get(name, getParserFor(type));
            try {
                f.set(instance, parsed.get());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                mLogger.e(TAG, "can't set field : " + f.getName() + " " + e.getMessage());
            } catch(RuntimeException e) {
                if(!isOptional(f)) throw e;
            }
        }
    }

    /**
     * True only for a field annotated with NumberKey whose type is a numeric primitive or
     * wrapper. An annotated String or Boolean field is not an index field.
     */
    public static boolean isIndexField(Field f) {
        // Example: a @NumberKey int wraps to Integer, which is a Number, giving true. A @NumberKey
        // String passes isPrimitive but is not a Number. A @NumberKey List fails isPrimitive.
        Class<?> type = f.getType();
        if(f.isAnnotationPresent(NumberKey.class)) {
            if(!isPrimitive(type)) return false;
            Class<?> wrappedClass = type;
            if(wrappedClass.isPrimitive()) wrappedClass = Primitives.wrap(wrappedClass);
            return Number.class.isAssignableFrom(wrappedClass);
        }
        return false;
    }
    /**
     * RemoteConfig is the marker for a field that may be missing or unparsable in the config.
     */
    private static boolean isOptional(Field f) {
        return f.isAnnotationPresent(RemoteConfig.class);
    }
    /**
     * Fields declared on the runtime class and on its superclasses (a feature class may inherit
     * its config fields).
     */
    public static List<Field> getModifiedFields(Object instance) {
        List<Field> fields = new ArrayList<>();
        // Walks from the runtime class up to, but not including, Object. Subclass fields come
        // before inherited ones in the list.
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass())
        for (Field f : c
                .getDeclaredFields()) {
            // Transient, final and static fields are never filled from config.
            int modifiers = f.getModifiers();
            boolean excluded = false;
            excluded |= Modifier.isTransient(modifiers);
            excluded |= Modifier.isFinal(modifiers);
            excluded |= Modifier.isStatic(modifiers);
            if (!excluded) fields.add(f);
        }
        return fields;
    }
    /**
     * Same traversal and order as getModifiedFields, keeping only the NumberKey numeric fields
     * that the fill steps skip.
     */
    public static <T> List<Field> getIndexFields(T instance) {
        List<Field> result = new ArrayList<Field>();
        for (Field f : getModifiedFields(instance)) if (isIndexField(f)) result.add(f);
        return result;
    }

    /**
     * Creates the parser on first request for a type and stores it in mParsers. Later calls for
     * that type reuse the same instance.
     */
    private <T> Parser<T> getParserFor(Class<T> type) {
        if(!mParsers.containsKey(type)) mParsers.put(type, createParser(type));
        return (Parser<T>) mParsers.get(type);
    }
    private <I,T, O extends Parser<I>> O createParser(Class<I> type) {
        // Checks run in a fixed order: array, then primitive/wrapper/String, then enum, then any
        // other class as a custom object. For example, Integer[] takes the array branch even
        // though Integer alone would be primitive.
        return type.isArray()?(O)generateArrayParser(type): isPrimitive(type)?(O) ParserUtils.primitiveParser(type): type.isEnum()?(O)generateEnumParser((Class<Enum>) type):(O) generateCustomParser(type);
    }
    private static Parser<Enum> generateEnumParser(final Class<Enum> clazz) {
        return new Parser<Enum>() {
            // The config value must be a string; it is matched to a constant by
            // FeatureStateResolver.valueOf, which throws JSONException when nothing matches.
            @Override public final Enum call(JSONObject root, String key) throws JSONException {
                String parsed = root.getString(key);
                return valueOf(clazz, parsed);
            }
        };
    }
    private Parser<Object> generateArrayParser(Class<?> type) {
        // Element parsing follows the same type checks as createParser. Custom elements reuse the
        // cached CustomParser for the element class, wrapped in a selector.
        final Class<?> itemClass = type.getComponentType();
        final Parser listParser;
        if(isPrimitive(itemClass)) {
            listParser = ParserUtils.customArrayParser(SelectorUtils.primitiveSelector(itemClass));
        } else if(itemClass.isEnum()) {
            listParser = ParserUtils.enumArrayParser(itemClass);
        } else {
            CustomParser parser = (CustomParser) getParserFor(itemClass);
            listParser = ParserUtils.customArrayParser(SelectorUtils.customSelectorFor(parser));
        }
        return new Parser<Object>() {
            @Override public Object call(JSONObject root, String key) throws JSONException {
                List<?> parsedList = (List<?>) listParser.call(root, key);
                // Sizing the array to the list and typing it by itemClass gives a result whose
                // runtime type is itemClass[], not Object[], so an int field gets an int[]. Three
                // parsed items give a length-3 array.
                Object array = Array.newInstance(itemClass, parsedList.size());
                for (int i = 0; i < parsedList.size(); i++) Array.set(array, i, parsedList.get(i));
                return array;
            }
        };
    }
    private <T> CustomParser<T> generateCustomParser(final Class<T> clazz) {
        return new CustomParser<T>() {
            // Builds a fresh instance with the no-arg constructor, then fills each non-index field
            // from root. A JSONException on an optional field skips that field and keeps its
            // default. On a required field it propagates to the caller. Construction or access
            // failures are logged and the method returns null, or the partly filled instance.
            @Override public T instantiate(JSONObject root) throws JSONException {
                T instance = null;
                try {
                    instance = instantiateWithDefault(clazz);
                    List<Field> fields = getModifiedFields(instance);
                    for (Field f : fields) {
                        if (isIndexField(f)) continue;
                        f.setAccessible(true);
                        Class<?> fClass = f.getType();
                        // Nested field types go through the same cache. A class with a field of
                        // its own type works, because its parser is fetched only when an instance
                        // is being filled.
                        Parser parser = getParserFor(fClass);
                        try {
                            Object result = parser.call(root, getName(f));
                            f.set(instance, result);
                        } catch (JSONException e) {
                            if (isOptional(f)) continue;
                            else throw e;
                        }
                    }
                } catch (FeatureInstantiationException e) {
                    mLogger.e(TAG, e);
                } catch (IllegalAccessException e) {
                    mLogger.e(TAG, e);
                }
                return instance;
            }
        };
    }
    /**
     * Instantiate a class with an default empty constructor.
     * */
    private <T> T instantiateWithDefault(Class<T> clazz) throws FeatureInstantiationException {
        try {
            // Only a zero-argument constructor is accepted; setAccessible lets a private one be
            // used too.
            Constructor<T> cons = clazz.getDeclaredConstructor();
            cons.setAccessible(true);
            return cons.newInstance();
        } catch (NoSuchMethodException e) {
            throw new FeatureInstantiationException("Can't find constructor");
        } catch (IllegalAccessException e) {
            throw new FeatureInstantiationException("Illegal access to constructor");
        } catch (InstantiationException e) {
            throw new FeatureInstantiationException("Can't instantiate feature");
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the constructor surface only as their message.
            throw new FeatureInstantiationException(e.getMessage());
        }
    }
    private static String getName(Field f) {
        Annotation[] annotations = f.getDeclaredAnnotations();
        String name = f.getName();
        for(Annotation annotation:annotations) {
            Class<ConfigKey> nameAnnotation = ConfigKey.class;
            if(nameAnnotation.isAssignableFrom(annotation.getClass())) {
                String annotatedName = nameAnnotation.cast(annotation).value();
                if(!"".equals(annotatedName)) return annotatedName;
            }
        }
        return name;
    }
}
