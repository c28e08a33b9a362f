/*
 * Holds one feature's JSON object and reads typed values from it, either directly or from a
 * segmented form. as() builds an instance of a data class through its no-arg constructor, then
 * passes it and this object to the FeatureStateResolver, which can fill it through get. get first
 * applies the parser to the key itself. If that throws JSONException, it treats the key as a list
 * of segment entries, picks the first entry that shares a name with the valid segments (otherwise
 * the last entry with no segments), and parses that entry's "value".
 */
package com.dradario.custoppromos.features;

import com.dradario.custoppromos.features.parsers.Parser;
import com.dradario.custoppromos.utils.Functional;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public final class UnresolvedFeature {

	private static JSONArray from(JSONObject json) {
		JSONArray array = new JSONArray();
		array.put(json);
		return array;
	}

	private JSONObject mJson;
	/**
	 * Segment names this feature matches; an entry is chosen when any of its names appears here.
	 */
	private List<String> mValidSegments;
	private FeatureStateResolver mResolver;

	UnresolvedFeature(JSONObject json, List<String> validSegments, FeatureStateResolver creator) {
		mJson = json;
		mValidSegments = validSegments;
		mResolver = creator;
	}

	/**
	 * Creates a data object from JSON.
	 * This method creates an instance through the (probably non public) empty constructor first
	 * and then calls the state resolver to fill it with data
	 *
	 * @param featureClass annotated *data* class (you can't call it POJO) to deserialize
	 *                     json to. The class must have empty (probably non public) constructor.
	 */
	public final <T> T as(Class<T> featureClass) {
		try {
			final Constructor<T> declaredConstructor = featureClass.getDeclaredConstructor();
			// Opens non-public no-arg constructors; each reflection failure becomes
			// IllegalArgumentException, and exceptions from the constructor itself surface through
			// InvocationTargetException's message.
			declaredConstructor.setAccessible(true);
			final T instance = declaredConstructor.newInstance(); // class must have empty basic constructor
			mResolver.resolveState(instance, this);
			return instance;
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("Invalid data class. Can't find constructor without params");
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("Invalid data class. Illegal access to constructor");
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("Invalid data class. Can't instantiate feature");
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Invalid data class. " + e.getMessage());
		}
	}

	final <T> Functional.Optional<T> get(String key, Parser<T> parser) {
		T value;
		try {
			// Plain form first: {"limit": 3} with INT_PARSER gives 3, whereas {"limit":
			// [{"segments": "a", "value": 5}, {"value": 3}]} throws and falls through to the
			// segmented form, giving 5 when "a" is valid and 3 otherwise.
			value = parser.call(mJson, key);
		} catch (JSONException e1) {
			try {
				// A selected entry whose value fails to parse yields null here; only a key holding
				// neither an array nor an object ends as an error Optional.
				value = getSegmented(key, parser).getValue();
			} catch (JSONException e2) {
				return Functional.Optional.error(e2);
			}
		}
		return Functional.Optional.opt(value);
	}

	private <T> SegmentedField<T> getSegmented(String key, Parser<T> parser) throws JSONException {
		SegmentedField<T> field;
		JSONArray semantedValue = mJson.optJSONArray(key);
		// An array is tried before an object, and a lone object is wrapped into a one-element
		// array so both forms go through the same selection.
		if (semantedValue == null) {
			JSONObject json = mJson.optJSONObject(key);
			if (json != null) {
				field = new SegmentedField<>(json, parser);
			} else {
				throw new JSONException("Can't find segmented value");
			}
		} else {
			field = new SegmentedField<>(semantedValue, parser);
		}
		return field;
	}

	/**
	 * Returns true if at least one listed segment is valid; an empty list returns false, but
	 * getValid treats entries with empty lists as defaults before reaching this.
	 */
	private static boolean checkSegments(List<String> valid, List<String> segments) {
		boolean matched = false;
		for (String sm : segments) {
			if (valid.contains(sm)) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	private class SegmentedField<T> {

		private Functional.Optional<JSONObject> mValid;
		private Parser<T> mParser;

		SegmentedField(JSONArray segments, Parser<T> parser) {
			mParser = parser;
			mValid = getValid(segments);
		}

		SegmentedField(JSONObject json, Parser<T> parser) {
			this(UnresolvedFeature.from(json), parser);
		}

		private Functional.Optional<JSONObject> getValid(JSONArray segments) {
			JSONObject defaults = null;
			// A matching entry returns at once, while defaults keeps being overwritten, so the
			// last entry without segments is the fallback and array order decides ties.
			for (int i = 0; i < segments.length(); i++) {
				JSONObject segment = segments.optJSONObject(i);
				if (segment == null) {
					break; // element is not a JSON-subtree
				}

				List<String> segs = getSegments(segment);
				if (segs.isEmpty()) {
					defaults = segment;
				} else {
					if (checkSegments(mValidSegments, segs)) {
						return Functional.Optional.opt(segment);
					}
				}
			}

			// With no match and no default, the Optional carries an IllegalStateException instead
			// of an entry.
			if (defaults == null) {
				return Functional.Optional.error(new IllegalStateException("can't find default value for segmented value"));
			} else {
				return Functional.Optional.opt(defaults);
			}
		}

		private List<String> getSegments(JSONObject json) {
			List<String> segments = new ArrayList<>();
			// The segments key holds an array of names or a single name; null array items are
			// dropped.
			JSONArray arr = json.optJSONArray(SEGMENTS);

			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					String s = arr.optString(i);
					if (s != null) {
						segments.add(s);
					}
				}
			} else {
				String segment = json.optString(SEGMENTS, null);
				if (segment != null) {
					segments.add(segment);
				}
			}

			return segments;
		}

		public T getValue() {
			T value;
			try {
				// Reads the "value" key of the chosen entry with the caller's parser; a
				// JSONException from parsing becomes null.
				value = mParser.call(mValid.get(), VALUE_KEY);
			} catch (JSONException e) {
				value = null;
			}
			return value;
		}
	}

	private static final String VALUE_KEY = "value";
	private static final String SEGMENTS = "segments";
}
