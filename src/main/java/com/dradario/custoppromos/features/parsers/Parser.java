package com.dradario.custoppromos.features.parsers;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@linkplain Parser} parses value from {@linkplain b} by provided key.
 * - Every parser is responsible for type castings (like float to double or int to float) and
 * other stuff to correctly cast value from JSON to the object value.
 * - Parsers must be stateless. It's better to make them static constants
 * to reuse them many times.
 *
 * @param <T> value type.
 */
public interface Parser<T> {

	/**
	 * Main calling method
	 * @param json some JSONObject
	 * @param key an item key
	 * @return a value associated with the key
	 * @throws JSONException if there is an errors occurs during parsing or fetching the value
	 */
	T call(JSONObject json, String key) throws JSONException;

	/**
	 * Parsers hold no state, so these constants are shared by all callers.
	 */
	static final Parser<Integer> INT_PARSER = new Parser<Integer>() {
		@Override
		public final Integer call(JSONObject json, String key) throws JSONException {
			return json.getInt(key);
		}
	};

	static final Parser<String> STRING_PARSER = new Parser<String>() {

		// Last fallback after the region and language keys.
		protected static final String DEFAULT_LOCALE = "en";

		private String optString(JSONObject json, String key) {
			Object value = json.opt(key);
			// Non-string values count as missing, so the lookup moves on to the next key.
			return value instanceof String ? (String) value : null;
		}

		@Override
		public final String call(JSONObject json, String key) throws JSONException {
			String value;
			Object raw = json.get(key);
			if (raw instanceof String) {
				value = (String) raw;
			} else if (raw instanceof JSONObject) {
				String locale = Locale.getDefault().getLanguage();
				// Example: language "en" with country "US" gives "en-rUS". The lookup order is
				// then "en-rUS", "en", and finally "en".
				String region = locale + ParserUtils.REGION_PREFIX + Locale.getDefault().getCountry();
				value = optString((JSONObject) raw, region);
				if (value == null) {
					value = optString((JSONObject) raw, locale);
				}
				if (value == null) {
					value = optString((JSONObject) raw, DEFAULT_LOCALE);
				}
				if (value == null) {
					throw new JSONException("can't find string for key " + key);
				}
			} else {
				// Values that are neither a string nor a nested object are rejected.
				throw new JSONException("can't find string for key " + key);
			}
			return value;
		}
	};

	static final Parser<Boolean> BOOL_PARSER = new Parser<Boolean>() {
		@Override
		public final Boolean call(JSONObject json, String key) throws JSONException {
			return json.getBoolean(key);
		}
	};

	static final Parser<Double> DOUBLE_PARSER = new Parser<Double>() {
		@Override
		public final Double call(JSONObject json, String key) throws JSONException {
			return json.getDouble(key);
		}
	};

	static final Parser<Long> LONG_PARSER = new Parser<Long>() {
		@Override
		public final Long call(JSONObject json, String key) throws JSONException {
			return json.getLong(key);
		}
	};

	static final Parser<Float> FLOAT_PARSER = new Parser<Float>() {
		@Override
		public final Float call(JSONObject json, String key) throws JSONException {
			// A non-numeric value fails with JSONException, like the other numeric parsers.
			// Doubles are narrowed to float precision.
			final Number floatValue = json.getDouble(key);
			return floatValue.floatValue();
		}
	};
}
