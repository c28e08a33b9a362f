/*
 * Reads a JSONObject into Java objects with help from a StateResolver: parse either asks the
 * resolver to build a map, or creates the target through its no-argument constructor and lets the
 * resolver fill it. The resolver calls back into parseField or parseFieldFrom, each of which reads
 * one key through a TypeAdapter and wraps the value or the JSONException in a ParseResult.
 */
package app.config.mapping;

import app.config.mapping.types.TypeAdapter;
import app.config.model.ParseResults.ParseResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class JsonObjectReader {

    private JSONObject json;

    private StateResolver binder;

    JsonObjectReader(JSONObject json, StateResolver binder) {
        this.json = json;
        this.binder = binder;
    }

    public <T> T parse(Class<T> klass) {
        Object obj;

        try {
            if (klass == Map.class) {
                obj = binder.readState(json, this);
            } else {
                Constructor<T> ctr = klass.getDeclaredConstructor();
                // setAccessible lets the reader use private no-argument constructors of data
                // classes.
                ctr.setAccessible(true);
                obj = ctr.newInstance();
                binder.writeState(obj, this);
            }
            return (T) obj;
        } catch (NoSuchMethodException e) {
            // Each reflection failure is turned into an IllegalArgumentException that names the
            // problem.
            throw new IllegalArgumentException("Invalid data class. Can't find constructor without params");
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Invalid data class. Illegal access to constructor");
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("Invalid data class. Can't instantiate feature");
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Invalid data class. " + e.getMessage());
        }
    }

    <T> ParseResult<T> parseField(String key, TypeAdapter<T> typeAdapter) {
        // Reads from this reader's own object; parseFieldFrom lets the caller pass a different
        // object, such as a nested one.
        return parseFieldFrom(key, typeAdapter, json);
    }

    <T> ParseResult<T> parseFieldFrom(String key,
                                      TypeAdapter<T> typeAdapter,
                                      JSONObject json) {
        T t;
        // A JSONException from the adapter becomes a failure result instead of propagating; other
        // exceptions still escape.
        try {
            t = typeAdapter.read(json, key);
        } catch (JSONException e) {
            return ParseResult.failure(e);
        }

        return ParseResult.success(t);
    }
}
