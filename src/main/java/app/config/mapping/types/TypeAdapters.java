/*
 * Builds TypeAdapters for composite values: lists read element by element through an
 * ArrayElementReader, lists of enum constants named by strings, and a lookup of the scalar adapter
 * for a class. For listAdapter the value may be a plain array or an object keyed by locale that
 * holds one array per language.
 */
package app.config.mapping.types;

import app.config.mapping.AnnotatedStateResolver;
import app.config.mapping.StateResolver;
import app.config.mapping.arrays.ArrayElementReader;

import com.google.gson.internal.Primitives;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TypeAdapters {

    public static <T> TypeAdapter<List<T>> listAdapter(final ArrayElementReader<T> elementAdapter) {

        return new TypeAdapter<List<T>>() {
            @Override
            public List<T> read(JSONObject json, String key) throws JSONException {
                // A plain array under the key is used first; otherwise the localized lookup with
                // "en" as fallback is tried, and if both fail a JSONException is thrown.
                JSONArray jsonArray = json.optJSONArray(key);
                if (jsonArray == null) {
                    jsonArray = optLocalizedArray(json, key, "en");
                }
                if (jsonArray == null) {
                    throw new JSONException("can't find array for key " + key);
                }

                List<T> result = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // Null elements, such as those from an object reader without an adapter, are
                    // skipped, so the list can be shorter than the array.
                    T data = elementAdapter.read(jsonArray, i);

                    if (data != null) {
                        // Each field that AnnotatedStateResolver.collectSerializableFields returns
                        // for the element is set to the element's index i; an
                        // IllegalAccessException is printed and that field is left as it was.
                        List<Field> fields = AnnotatedStateResolver.collectSerializableFields(data);

                        for (Field f : fields) {
                            try {
                                f.setAccessible(true);
                                f.set(data, i);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        result.add(data);
                    }
                }

                return result;
            }
        };
    }

    public static <T> TypeAdapter<List<T>> classListAdapter(final Class klass) {

        return new TypeAdapter<List<T>>() {
            @Override
            public List<T> read(JSONObject json, String key) throws JSONException {
                List result = null;
                // getJSONArray throws JSONException when the key is missing or its value isn't an
                // array.
                JSONArray array = json.getJSONArray(key);
                if (array != null) {
                    result = new ArrayList();
                    for (int i = 0; i < array.length(); ++i) {
                        // Each element must be a string; it is resolved with
                        // StateResolver.findEnumConstant against klass and added as returned.
                        String expected = array.getString(i);
                        Object foundEnum = StateResolver.findEnumConstant(klass, expected);
                        result.add(foundEnum);
                    }
                }
                return result;
            }
        };
    }

    // Tries "<language>-r<country>", then "<language>", then the fallback language.
    private static JSONArray optLocalizedArray(JSONObject json, String key, String fallbackLang) throws JSONException {
        // A missing or non-object value under key leaves obj null, and the resulting
        // NullPointerException is caught so the method returns null.
        try {
            JSONObject obj = json.optJSONObject(key);

            String defaultLang = Locale.getDefault().getLanguage();
            String locale = defaultLang + "-r" + Locale.getDefault().getCountry();

            // Example: locale en_GB with {"tags":{"en":["a"]}} misses "en-rGB", then finds ["a"]
            // under "en".
            JSONArray jsonArray = obj.optJSONArray(locale);

            if (jsonArray == null) {
                jsonArray = obj.optJSONArray(defaultLang);
            }
            if (jsonArray == null) {
                jsonArray = obj.optJSONArray(fallbackLang);
            }

            return jsonArray;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public static <T> TypeAdapter<T> adapterFor(Class<T> klass) {
        // Primitives are boxed first, so float.class reaches FLOAT and int.class reaches INTEGER;
        // any class not listed below, such as a custom type, gets a null adapter.
        if (klass.isPrimitive()) {
            klass = Primitives.wrap(klass);
        }

        TypeAdapter<?> adapter = null;

        if (klass == boolean.class || klass == Boolean.class) {
            adapter = TypeAdapter.BOOLEAN;
        } else if (klass == int.class || klass == Integer.class) {
            adapter = TypeAdapter.INTEGER;
        } else if (klass == long.class || klass == Long.class) {
            adapter = TypeAdapter.LONG;
        } else if (klass == String.class) {
            adapter = TypeAdapter.STRING;
        } else if (klass == Double.class) {
            adapter = TypeAdapter.DOUBLE;
        } else if (klass == Float.class) {
            adapter = TypeAdapter.FLOAT;
        }

        //noinspection unchecked
        return (TypeAdapter<T>) adapter;
    }

}
