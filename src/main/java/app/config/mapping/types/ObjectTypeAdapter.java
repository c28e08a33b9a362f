/*
 * Base for adapters of nested objects: read takes the object stored under the key and passes it to
 * fromJson.
 */
package app.config.mapping.types;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ObjectTypeAdapter<T> implements TypeAdapter<T> {

    @Override
    public T read(JSONObject json, String key) throws JSONException {
        return fromJson(json.getJSONObject(key));
    }

    abstract public T fromJson(JSONObject json) throws JSONException;
}
