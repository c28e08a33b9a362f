package com.dradario.custoppromos.features.parsers;

import com.dradario.custoppromos.features.AnnotatedStateResolver;
import com.dradario.custoppromos.features.selectors.Selector;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public class ParserUtils {
	public static final String REGION_PREFIX = "-r";

	private ParserUtils() {

	}

	/**
	 * Returns {@linkplain Parser} depending on primitive class selected
	 * (primitive, its wrapper or {@linkplain String}).
	 * If there is no parser for the class than method returns null.
	 *
	 * @param clazz primitive class.
	 * @return parser or null
	 */
	@SuppressWarnings("unchecked")
	public static <T> Parser<T> primitiveParser(Class<T> clazz) {
		// Maps primitive classes to their wrappers, so int.class and Integer.class get the same
		// parser.
		if (clazz.isPrimitive()) {
			clazz = Primitives.wrap(clazz);
		}
		if (clazz == Boolean.class) return (Parser<T>) Parser.BOOL_PARSER;
		else if (clazz == Integer.class) return (Parser<T>) Parser.INT_PARSER;
		else if (clazz == Long.class) return (Parser<T>) Parser.LONG_PARSER;
		else if (clazz == String.class) return (Parser<T>) Parser.STRING_PARSER;
		else if (clazz == Double.class) return (Parser<T>) Parser.DOUBLE_PARSER;
		else if (clazz == Float.class) return (Parser<T>) Parser.FLOAT_PARSER;
		// Any other type, such as lists or enums, gets no parser here.
		return null;
	}

	/**
	 * Creates parser to handle arrays of custom types filled by selector.
	 *
	 * @param arraySelector the selector to select data to build an array from
	 * @param <T>           custom type to parse array to
	 * @return custom array parser
	 */
	public static <T> Parser<List<T>> customArrayParser(final Selector<T> arraySelector) {
		return new Parser<List<T>>() {
			@Override
			public final List<T> call(JSONObject json, String key) throws JSONException {
				List<T> result = null;
				// When e(key) gives null, the result is null rather than an empty list.
				JSONArray array = json.getJSONArray(key);
				if (array != null) {
					result = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						T object = arraySelector.get(array, i);
						// Null elements are skipped, but index fields get the source index i, not
						// the position in result. Example: source [x, null, y] gives a two-item
						// list where y's index is 2.
						if (object != null) {
							for (Field field : AnnotatedStateResolver.getIndexFields(object)) {
								try {
									field.setAccessible(true);
									field.set(object, i);
								} catch (IllegalAccessException e) {
									// A field that cannot be set is logged and left as is; the
									// object is still added.
									e.printStackTrace();
								}
							}
							result.add(object);
						}
					}
				}
				return result;
			}
		};
	}

	/**
	 * Creates parser for arrays of enum items.
	 * This method uses {@link AnnotatedStateResolver#valueOf(Class, String)} to instantiate an array of enums
	 *
	 * @param clazz the enum class
	 * @param <T>   enum class
	 * @return array parser
	 */
	public static <T> Parser<List<T>> enumArrayParser(final Class clazz) {
		return new Parser<List<T>>() {
			@Override
			public final List<T> call(JSONObject json, String key) throws JSONException {
				List<T> result = null;
				JSONArray array = json.getJSONArray(key);
				if (array != null) {
					result = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						String item = array.getString(i);
						// Each item is added as valueOf returns it, so the result has one entry
						// per source element.
						T enumValue = (T) AnnotatedStateResolver.valueOf(clazz, item);
						result.add(enumValue);
					}
				}
				return result;
			}
		};
	}
}
