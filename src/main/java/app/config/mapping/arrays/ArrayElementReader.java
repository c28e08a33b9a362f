/*
 * Reads one element of a JSONArray by index as a given type; the constants cover Boolean, Integer,
 * Double, String and Long, each delegating to the matching JSONArray getter.
 */
package app.config.mapping.arrays;

import org.json.JSONArray;
import org.json.JSONException;

public interface ArrayElementReader<T> {

    /**
     * Implementations throw JSONException when the index is out of range or the element can't be
     * converted to the type.
     */
    T read(JSONArray array, int index) throws JSONException;

    ArrayElementReader<Boolean> BOOLEAN = new ArrayElementReader<Boolean>() {
        @Override
        public Boolean read(JSONArray array, int index) throws JSONException {
            return array.getBoolean(index);
        }
    };

    ArrayElementReader<Integer> INTEGER = new ArrayElementReader<Integer>() {
        @Override
        public Integer read(JSONArray array, int index) throws JSONException {
            return array.getInt(index);
        }
    };

    ArrayElementReader<Double> DOUBLE = new ArrayElementReader<Double>() {
        @Override
        public Double read(JSONArray array, int index) throws JSONException {
            return array.getDouble(index);
        }
    };

    ArrayElementReader<String> STRING = new ArrayElementReader<String>() {
        @Override
        public String read(JSONArray array, int index) throws JSONException {
            return array.getString(index);
        }
    };

    ArrayElementReader<Long> LONG = new ArrayElementReader<Long>() {
        @Override
        public Long read(JSONArray array, int index) throws JSONException {
            return array.getLong(index);
        }
    };
}
