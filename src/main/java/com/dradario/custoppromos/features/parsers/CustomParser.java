/*
 * Base parser for nested objects: call fetches the JSON object under the key, throwing
 * JSONException otherwise, and hands it to instantiate.
 */
package com.dradario.custoppromos.features.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomParser<T> implements Parser<T> {

	@Override
	public T call(JSONObject json, String key) throws JSONException {
		JSONObject value = json.getJSONObject(key);
		return instantiate(value);
	}

	public abstract T instantiate(JSONObject value) throws JSONException;
}
