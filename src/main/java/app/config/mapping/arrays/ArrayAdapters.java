/*
 * Factories for ArrayElementReader: one reads array elements as nested objects through an
 * ObjectTypeAdapter, and the other picks a built-in reader for a scalar class.
 */
package app.config.mapping.arrays;

import app.config.mapping.types.ObjectTypeAdapter;

import com.google.gson.internal.Primitives;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayAdapters {

    public static <T> ArrayElementReader<T> objectElement(final ObjectTypeAdapter<T> objectAdapter) {
        return new ArrayElementReader<T>() {
            @Override
            public T read(JSONArray array, int index) throws JSONException {
                // With a null adapter every element reads as null, which listAdapter then leaves
                // out of its list.
                if (objectAdapter == null) {
                    return null;
                }
                // A non-object element makes getJSONObject throw JSONException.
                JSONObject obj = array.getJSONObject(index);
                return objectAdapter.fromJson(obj);
            }
        };
    }

    public static <T> ArrayElementReader<T> forClass(Class<T> klass) {
        if (klass.isPrimitive()) {
            // Primitive classes are boxed first, so int.class and Integer.class both reach the
            // INTEGER reader.
            klass = Primitives.wrap(klass);
        }

        // Stays null unless a branch below matches, so Float and any custom class get a null
        // reader.
        ArrayElementReader<?> adapter = null;

        if (klass == boolean.class || klass == Boolean.class) {
            adapter = ArrayElementReader.BOOLEAN;
        } else if (klass == int.class || klass == Integer.class) {
            adapter = ArrayElementReader.INTEGER;
        } else if (klass == long.class || klass == Long.class) {
            adapter = ArrayElementReader.LONG;
        } else if (klass == String.class) {
            adapter = ArrayElementReader.STRING;
        } else if (klass == Double.class) {
            adapter = ArrayElementReader.DOUBLE;
        }
        //noinspection unchecked
        return (ArrayElementReader<T>) adapter;
    }
}
