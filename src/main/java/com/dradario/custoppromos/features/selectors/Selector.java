package com.dradario.custoppromos.features.selectors;

import org.json.JSONException;
import org.json.JSONArray;

/**
 * Selector selects custom data class from {@linkplain org.json.JSONArray}.
 *
 * @param <T> data class. Must be annotated to use in {@link com.dradario.custoppromos.features.UnresolvedFeature#as(Class)} method.
 */
public interface Selector<T> {
	/**
	 * Returns the element at index i of array, converted to T.
	 */
	T get(JSONArray array, int i) throws JSONException;

	// selector for ints
	static final Selector<Integer> INT_SELECTOR = new Selector<Integer>() {

		@Override
		public final Integer get(JSONArray array, int i) throws JSONException {
			return array.getInt(i);
		}
	};

	// selector for booleans
	static final Selector<Boolean> BOOLEAN_SELECTOR = new Selector<Boolean>() {

		@Override
		public final Boolean get(JSONArray array, int i) throws JSONException {
			boolean result;

			// Matching ignores case, so "TRUE" and "False" strings are accepted too.
			Object object = array.get(i);
			// only boolean values or "true"/"false" strings are accepted, anything else throws JSONException
			if (object.equals(Boolean.FALSE) || (object instanceof String && ((String) object).equalsIgnoreCase("false"))) {
				result = false;
			} else if (object.equals(Boolean.TRUE) || (object instanceof String && ((String) object).equalsIgnoreCase("true"))) {
				result = true;
			} else {
				throw new JSONException("JSONArray[" + i + "] is not a boolean.");
			}

			return result;
		}
	};

	static final Selector<Double> DOUBLE_SELECTOR = new Selector<Double>() {

		@Override
		public final Double get(JSONArray array, int i) throws JSONException {
			return array.getDouble(i);
		}
	};

	static final Selector<String> STRING_SELECTOR = new Selector<String>() {

		@Override
		public final String get(JSONArray array, int i) throws JSONException {
			return array.getString(i);
		}
	};

	static final Selector<Long> LONG_SELECTOR = new Selector<Long>() {

		@Override
		public final Long get(JSONArray array, int i) throws JSONException {
			return array.getLong(i);
		}
	};
}
