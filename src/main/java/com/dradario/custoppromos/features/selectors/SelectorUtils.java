package com.dradario.custoppromos.features.selectors;

import com.dradario.custoppromos.features.parsers.CustomParser;
import com.google.gson.internal.Primitives;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Picks element readers for array parsing. Custom objects go through customSelectorFor.
 */
public class SelectorUtils {

	/**
	 * Returns selector for passed primitive or {@linkplain String} class.
	 * Can't be used to select arrays and complex objects.
	 * If you need to select a custom object from some inner json item of array do {@link #customSelectorFor(CustomParser)}
	 *
	 * @param clazz the class of selected element
	 * @return primitive selector
	 */
	public static <T> Selector<T> primitiveSelector(Class<T> clazz) {
		if (clazz.isPrimitive()) {
			// Maps primitive classes to their wrappers, so int.class and Integer.class get the
			// same selector.
			clazz = Primitives.wrap(clazz);
		}
		if (clazz == Boolean.class) return (Selector<T>) Selector.BOOLEAN_SELECTOR;
		else if (clazz == Integer.class) return (Selector<T>) Selector.INT_SELECTOR;
		else if (clazz == Long.class) return (Selector<T>) Selector.LONG_SELECTOR;
		else if (clazz == String.class) return (Selector<T>) Selector.STRING_SELECTOR;
		else if (clazz == Double.class) return (Selector<T>) Selector.DOUBLE_SELECTOR;
		// There is no Float selector, so float and Float return null here even though
		// primitiveParser supports them.
		return null;
	}

	/**
	 * Creates selector to select object from array using custom parser
	 *
	 * @param parser the custom parser
	 * @param <T>    parser class
	 * @return selector
	 */
	public static <T> Selector<T> customSelectorFor(final CustomParser<T> parser) {
		return new Selector<T>() {
			@Override
			public final T get(JSONArray array, int i) throws JSONException {
				T result = null;
				JSONObject json;
				// With a null parser every element yields null, which customArrayParser skips,
				// giving an empty list.
				if (parser != null) {
					// Reads element i and passes it to the parser's instantiate, bypassing the
					// parser's keyed call.
					json = array.getJSONObject(i);
					result = parser.instantiate(json);
				}
				return result;
			}
		};
	}
}
