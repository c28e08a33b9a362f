package com.dradario.custoppromos.features.parsers;

import org.json.JSONException;
import org.json.b;

public abstract class CustomParser<T> implements Parser<T> {

	@Override
	public T call(b json, String key) throws JSONException {
		// Reads the nested value under key and passes it to instantiate, which subclasses
		// implement to build T.
		b value = json.f(key);
		return instantiate(value);
	}

	public abstract T instantiate(b value) throws JSONException;
}
