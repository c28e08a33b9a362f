/*
 * Maps JSON config onto objects by reflection, and reads free-form JSON into nested maps and
 * lists. writeState walks an instance's ConfigKey fields and skips numeric NumberKey ones. It
 * passes each JSON key, with a type adapter, to JsonObjectReader.parseField. getParser builds
 * adapters by kind (array, simple, enum, Map, other class) and caches them in the map given to the
 * constructor, so callers that pass one map share adapters.
 */
package app.config.mapping;

import com.google.gson.internal.Primitives;

import app.promo.sdk.annotations.ConfigKey;
import app.promo.sdk.annotations.NumberKey;
import app.promo.sdk.annotations.RemoteConfig;
import app.config.logging.AppLogger;
import app.config.mapping.arrays.ArrayAdapters;
import app.config.mapping.types.ObjectTypeAdapter;
import app.config.mapping.types.TypeAdapter;
import app.config.mapping.types.TypeAdapters;
import app.promo.sdk.parser.FieldResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnnotatedStateResolver extends StateResolver {

    /**
     * Holds adapters by class. getParser adds entries and nothing removes them, so each class's
     * adapter is built once per map and reused for every later feature.
     */
    private Map<Class, TypeAdapter> resolverCache;
    private AppLogger logger;

    public AnnotatedStateResolver(Map<Class, TypeAdapter> resolverCache,
                                  AppLogger logger) {
        this.resolverCache = resolverCache;
        this.logger = logger;
    }

    private static boolean isSerializable(Field field) {
        return field.isAnnotationPresent(ConfigKey.class);
    }

    /**
     * Branch order matters: array classes are tested first, and simple types before enums. Only
     * the exact Map interface gets the map adapter, so a field declared as HashMap falls through
     * to the object adapter.
     */
    @SuppressWarnings("unchecked")
    private <I, T, O extends TypeAdapter<I>> O createParser(Class<I> type) {
        if (type.isArray()) return (O) createArrayParser(type);
        if (isSimpleType(type)) return (O) TypeAdapters.adapterFor(type);
        if (type.isEnum()) return (O) createEnumParser((Class) type);
        if (type == Map.class) return (O) createMapParser();
        else return (O) createObjectParser(type);
    }

    @SuppressWarnings("unchecked")
    private TypeAdapter<Object> createArrayParser(Class<?> type) {
        Class<?> componentType = type.getComponentType();
        TypeAdapter elementAdapter;
        // Simple components are read as a list through ArrayAdapters.forClass and enums through
        // classListAdapter. Any other class uses its cached adapter cast to ObjectTypeAdapter,
        // which is what createObjectParser builds.
        if (isSimpleType(componentType))
            elementAdapter = TypeAdapters.listAdapter(ArrayAdapters.forClass(componentType));
        else if (componentType.isEnum())
            elementAdapter = TypeAdapters.classListAdapter(componentType);
        else
            elementAdapter = TypeAdapters.listAdapter(ArrayAdapters.objectElement((ObjectTypeAdapter) getParser(componentType)));
        return new TypeAdapter<Object>() {
            @Override
            public Object read(JSONObject json, String fieldName) throws JSONException {
                List data = (List) elementAdapter.read(json, fieldName);
                // Array.newInstance gives a real componentType[], e.g. 3 list items of Integer
                // give an Integer[3] for an Integer field and an int[3] for an int field.
                Object array = Array.newInstance(componentType, data.size());
                // For a primitive array, Array.set unboxes each item, so a null element throws
                // IllegalArgumentException.
                for (int i = 0; i < data.size(); i++) Array.set(array, i, data.get(i));
                return array;
            }
        };
    }

    /**
     * Builds the adapter for ordinary classes. The class needs a no-argument constructor, and
     * fields are filled in the order getSerializableFields returns.
     */
    private <T> ObjectTypeAdapter<T> createObjectParser(Class<T> type) {
        return new ObjectTypeAdapter<T>() {
            @Override
            public T fromJson(JSONObject json) throws JSONException {
                T instance = null;
                try {
                    instance = instantiate(type);
                    List<Field> serializableFields = getSerializableFields(instance);
                    for (Field field : serializableFields) {
                        // Numeric NumberKey fields keep their constructor values;
                        // collectSerializableFields returns exactly this skipped set.
                        if (isNumberField(field)) continue;
                        field.setAccessible(true);
                        // Field adapters are fetched when fromJson runs, not when this adapter is
                        // built, so a class with a field of its own type does not recurse inside
                        // getParser.
                        TypeAdapter typeAdapter = getParser(field.getType());
                        try {
                            field.set(instance, typeAdapter.read(json, getFieldName(field)));
                        } catch (JSONException jsonException) {
                            // Only RemoteConfig fields may be absent or malformed, and they keep
                            // their constructor value. A JSONException on any other field aborts
                            // the whole object.
                            if (!isOptional(field)) throw jsonException;
                        }
                    }
                } catch (StateParseException e) {
                    logger.error("AnnotatedStateResolver", e);
                } catch (IllegalAccessException e) {
                    logger.error("AnnotatedStateResolver", e);
                }
                return instance;
            }
        };
    }

    /**
     * Reads the key as a string and matches it through findEnumConstant; a missing key or an
     * unknown name throws JSONException.
     */
    private static TypeAdapter<Enum> createEnumParser(final Class<Enum> type) {
        return new TypeAdapter<Enum>() {
            @Override
            public Enum read(JSONObject json, String fieldName) throws JSONException {
                String name = json.getString(fieldName);
                return findEnumConstant(type, name);
            }
        };
    }

    /**
     * Copies the nested object's entries one level deep. Values stay as org.json types, so a
     * nested object stays a JSONObject and a null stays JSONObject.NULL.
     */
    private TypeAdapter<Map<String, Object>> createMapParser() {

        return new TypeAdapter<Map<String, Object>>() {
            @Override
            public Map read(JSONObject json, String name) throws JSONException {
                Map<String, Object> map = new HashMap<>();
                JSONObject group = json.getJSONObject(name);
                Iterator keys = group.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object item = group.get(key);
                    map.put(key, item);
                }
                return map;
            }
        };
    }

    /**
     * Despite the name, returns only the fields isNumberField accepts, in getSerializableFields
     * order.
     */
    public static <T> List<Field> collectSerializableFields(T object) {
        List<Field> serializableNumberFields = new ArrayList<>();
        List<Field> serializableFields = getSerializableFields(object);
        for (Field field : serializableFields) {
            if (isNumberField(field)) {
                serializableNumberFields.add(field);
            }
        }
        return serializableNumberFields;
    }

    /**
     * Keeps declared fields that carry ConfigKey and are not transient, final or static.
     * getSerializableFields adds the inherited fields.
     */
    private static List<Field> getDeclaredSerializableFields(Class<?> clazz) {
        ArrayList<Field> serializableFields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int modifiers = f.getModifiers();
            boolean filterTransient = !Modifier.isTransient(modifiers);
            boolean filterFinal = !Modifier.isFinal(modifiers);
            boolean filterStatic = !Modifier.isStatic(modifiers);
            boolean filterByAnnotation = isSerializable(f);
            boolean validField = filterTransient && filterFinal && filterStatic && filterByAnnotation;
            if (validField) serializableFields.add(f);
        }
        return serializableFields;
    }

    /**
     * Walks the runtime class and then each superclass up to Object, so subclass fields come
     * first. A same-named field in a parent is kept as a separate entry.
     */
    public static List<Field> getSerializableFields(Object object) {
        Class<?> clazz = object.getClass();
        List<Field> serializableFields = new ArrayList<>(getDeclaredSerializableFields(clazz));
        while (clazz.getSuperclass() != null) {
            clazz = clazz.getSuperclass();
            serializableFields.addAll(getDeclaredSerializableFields(clazz));
        }
        return serializableFields;
    }

    private static String getFieldName(Field field) {
        Annotation[] annotations = field.getDeclaredAnnotations();

        for (Annotation annotation : annotations) {
            // The annotation's runtime class is a proxy that implements ConfigKey, so the check
            // uses isAssignableFrom rather than equality.
            if (ConfigKey.class.isAssignableFrom(annotation.getClass())) {
                ConfigKey configKey = (ConfigKey) annotation;
                String value = configKey.value();
                // This IllegalStateException is not caught anywhere in this class.
                if ("".equals(value))
                    throw new IllegalStateException("Can't get field name from annotation");
                return value;
            }
        }
        throw new IllegalArgumentException("parsing field without annotation");
    }

    @SuppressWarnings("unchecked")
    private <T> TypeAdapter<T> getParser(Class<T> type) {
        // createParser may itself call getParser for element types, so nested adapters are cached
        // before the outer one is stored.
        if (!resolverCache.containsKey(type)) {
            resolverCache.put(type, createParser(type));
        }
        return resolverCache.get(type);
    }

    /**
     * Picks a parser by the scalar's runtime type. Anything not listed, such as JSONObject.NULL,
     * is read back as the raw value.
     */
    private TypeAdapter getParserFor(Object value) {
        if (value instanceof Integer) return getParser(Integer.class);
        if (value instanceof Long) return getParser(Long.class);
        if (value instanceof Float) return getParser(Float.class);
        if (value instanceof Double) return getParser(Double.class);
        if (value instanceof Boolean) return getParser(Boolean.class);
        if (value instanceof String) return getParser(String.class);
        return new TypeAdapter<Object>() {
            @Override
            public Object read(JSONObject json, String fieldName) throws JSONException {
                return json.get(fieldName);
            }
        };
    }

    /**
     * Uses the declared no-argument constructor whatever its visibility; a non-static inner class
     * has none and fails with NoSuchMethodException. Each reflection failure becomes a
     * StateParseException, and a constructor's own exception keeps only its message.
     */
    private <T> T instantiate(Class<T> type) throws StateParseException {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new StateParseException("Can't find constructor");
        } catch (IllegalAccessException e) {
            throw new StateParseException("Illegal access to constructor");
        } catch (InstantiationException e) {
            throw new StateParseException("Can't instantiate feature");
        } catch (InvocationTargetException e) {
            throw new StateParseException(e.getMessage());
        }
    }

    /**
     * True only for a NumberKey field whose type is simple and numeric after boxing. For example,
     * int boxes to Integer, a Number, so it passes. A NumberKey boolean or String field fails and
     * is parsed like any other field.
     */
    private static boolean isNumberField(Field field) {
        Class type = field.getType();

        if (!field.isAnnotationPresent(NumberKey.class)) return false;

        if (!isSimpleType(type)) return false;

        if (type.isPrimitive()) type = Primitives.wrap(type);

        return Number.class.isAssignableFrom(type);
    }

    private static boolean isOptional(Field field) {
        return field.isAnnotationPresent(RemoteConfig.class);
    }

    /**
     * JSON objects inside the array become maps through readState. Every other item, including
     * nested JSONArray values and JSONObject.NULL, is added unchanged.
     */
    private List<Object> readArray(JSONArray jsonArray, JsonObjectReader jsonReader) throws JSONException {
        List<Object> array = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object item = jsonArray.get(i);
            if (item instanceof JSONObject) {
                array.add(readState((JSONObject) item, jsonReader));
            } else {
                array.add(item);
            }
        }
        return array;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeState(Object instance, JsonObjectReader parser) {
        List<Field> serializableFields = getSerializableFields(instance);
        for (Field field : serializableFields) {
            if (isNumberField(field)) continue;
            String fieldName = getFieldName(field);
            Class<?> type = field.getType();

            if (type == List.class) {
                // registers a parser for the list's element type in the cache
                Class arrayClass = (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                getParser(arrayClass);
            }
            field.setAccessible(true);
            Class<Object> cls = (Class<Object>) type;
            // parseField runs outside the try below, so anything it throws propagates even for
            // optional fields.
            FieldResult.Value value = parser.parseField(fieldName, getParser(cls));
            try {
                // Setting null on a primitive field throws IllegalArgumentException, which the
                // RuntimeException branch below catches.
                field.set(instance, value.getValue());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                logger.info("AnnotatedStateResolver", "can't set field : " + field.getName() + " " + e.getMessage());
            } catch (RuntimeException e) {
                if (!isOptional(field)) {
                    throw e;
                }
            }
        }
    }

    /**
     * Visits keys in the JSONObject's own iteration order. Nested objects become maps, arrays
     * become lists, and scalars go through the reader with an adapter picked by runtime type.
     */
    @Override
    public Map<String, Object> readState(JSONObject json, JsonObjectReader jsonReader) {
        Map<String, Object> state = new HashMap<>();
        Iterator it = json.keys();

        while (it.hasNext()) {
            String name = (String) it.next();
            try {
                Object obj = json.get(name);

                Object result = resolveValue(jsonReader, name, json, obj);
                state.put(name, result);
            } catch (JSONException e) {
                // A JSONException skips only this key; the remaining keys are still read.
                e.printStackTrace();
            }
        }

        return state;
    }

    /**
     * Objects and arrays recurse without calling the reader, while scalars are read again by name
     * from json through parseFieldFrom.
     */
    private Object resolveValue(JsonObjectReader jsonReader, String name, JSONObject json, Object obj) throws JSONException {
        if (obj instanceof JSONObject) {
            return readState((JSONObject) obj, jsonReader);
        } else if (obj instanceof JSONArray) {
            return readArray((JSONArray) obj, jsonReader);
        } else {
            return jsonReader.parseFieldFrom(name, getParserFor(obj), json).getValue();
        }
    }


}
