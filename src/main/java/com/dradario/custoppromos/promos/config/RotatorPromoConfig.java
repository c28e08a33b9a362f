/*
 * Base for promo configs that rotate among several variants. The constructor reads the variant
 * count and rotation mode from the JSON and gets a per-promo index counter. Getters then resolve
 * array-valued string fields to the element at the current index. The index starts at 0 and
 * changes only through updateIndex, which asks the mode for the next index from the counter's
 * stored value and writes the result back.
 */
package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

abstract public class RotatorPromoConfig extends BasePromoConfig {

    /**
     * Used when the JSON has no count; with a count of 1 the analytics name gets no suffix.
     */
    private static final int DEFAULT_ROTATOR_COUNT = 1;
    /**
     * Sentinel index; when the current index equals it, getString and url lookups return null.
     */
    protected static final int INVALID_ROTATOR_INDEX = -1;

    private static final String ROTATOR_COUNT_KEY = "rotatorCount";
    private static final String ROTATOR_MODE_KEY = "rotatorMode";

    /**
     * Stays 0, the int default, until updateIndex runs.
     */
    private int mRotatorIndex;
    private int mRotatorCount;
    /**
     * Obtained per promo name; holds the last index computed, which seeds the next calculation.
     */
    private Counter mIndexCounter;
    private PromoConstants.RotatorMode mMode;

    public int getRotatorIndex() {
        return mRotatorIndex;
    }

    public int getRotatorCount() {
        return mRotatorCount;
    }

    public PromoConstants.RotatorMode getRotatorMode() {
        return mMode;
    }

    public RotatorPromoConfig(JSONObject json, CounterFactory counterFactory) {
        super(json);
        mRotatorCount = getIntegerWithDefault(json, ROTATOR_COUNT_KEY, DEFAULT_ROTATOR_COUNT);
        // Mode falls back to "Random" when the key is absent.
        mMode = PromoConstants.RotatorMode.fromString(getStringWithDefault(json, ROTATOR_MODE_KEY, "Random"));
        // getPromoName is usable here because super(json) has already run.
        mIndexCounter = counterFactory.getIndexCounter(getPromoName());
    }

    // Falls back to the first element when the index is out of range
    protected static int getIndexInArray(JSONArray list, int index) throws JSONException {
        // A null or empty array fails with IllegalArgumentException rather than JSONException.
        if (list == null || list.length() == 0) {
            throw new IllegalArgumentException("list can't be empty");
        }

        // With 3 elements, index 5 gives 0 and index 2 stays 2.
        return index >= list.length() ? 0 : index;
    }

    @Override
    public Map<String, String> getAnalyticsParams() {
        // Anonymous HashMap subclass filled by an instance initializer.
        return new HashMap<String, String>() {{
            // The suffix is 1-based: with a count of 3 and index 1, promo "spring" becomes
            // "spring_2".
            String indexParam = mRotatorCount > 1 ? "_" + (getRotatorIndex() + 1) : "";
            put(
                    "promoName",
                    getPromoName() + indexParam
            );
        }};
    }

    /**
     * The mode receives the caller's old index, the counter's stored index and the count, and its
     * answer is persisted before returning.
     */
    protected int calculateIndex(int oldIndex) {
        int index = getRotatorMode().next(
                oldIndex,
                mIndexCounter.get(),
                getRotatorCount()
        );

        mIndexCounter.set(index);
        return index;
    }

    public void updateIndex(int oldIndex) {
        mRotatorIndex = calculateIndex(oldIndex);
    }

    @Override
    public String getString(JSONObject object, String keyValue) throws JSONException {
        String stringValue;

        // The sentinel index resolves every key to null.
        if (getRotatorIndex() == INVALID_ROTATOR_INDEX) {
            stringValue = null;
        } else {
            // optJSONArray yields null when the key is missing or not an array, which routes to
            // the base lookup.
            JSONArray list = object.optJSONArray(keyValue);
            if (list != null) {
                int index = getIndexInArray(list, getRotatorIndex());

                JSONObject localizedValue = list.optJSONObject(index);
                // If the element at index yields a JSONObject, it goes through getLocalizedString;
                // otherwise the plain f(index) value is used.
                stringValue = (localizedValue != null) ? getLocalizedString(localizedValue) : list.getString(index);

            } else {
                stringValue = super.getString(object, keyValue);
            }
        }

        return stringValue;
    }
}
