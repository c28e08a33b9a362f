/*
 * Collects SKUs from root.features.premium_pack, merging the values of "original_product_id" and
 * "product_id" into one set. Duplicates collapse in the set. Each key may hold a single string or
 * an array of objects with a "value" string. JSON errors are logged and whatever was gathered
 * before the failure is returned.
 */
package com.dradario.custoppromos.configure.finder;

import com.dradario.custoppromos.logger.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public class SkuFinderImpl implements SkuFinder {
    private static final String TAG = "SkuFinderImpl";

    private static final String FEATURES_KEY = "features";
    private static final String PREMIUM_PACK = "premium_pack";
    private static final String ORIGIN_PRODUCT_ID = "original_product_id";
    private static final String VALUE_KEY = "value";
    private static final String PRODUCT_ID = "product_id";
    private Logger mLogger;

    public SkuFinderImpl(Logger logger) {
        mLogger = logger;
    }

    @Override public Set<String> findSkus(JSONObject root) {
        Set<String> result = new HashSet<>();
        try {
            JSONObject premiumPack = root.getJSONObject(FEATURES_KEY)
                    .getJSONObject(PREMIUM_PACK);
            // Original ids are read first. If "product_id" is then missing or malformed, the
            // original ids are still returned. If "original_product_id" fails, nothing is added.
            result.addAll(getSkus(premiumPack, ORIGIN_PRODUCT_ID));
            result.addAll(getSkus(premiumPack, PRODUCT_ID));
            mLogger.d(TAG, "sku found : " + result);
        } catch (JSONException e) {
            mLogger.e(TAG, "caught exception : " + e);
        }
        return result;
    }

    /**
     * Builds its own set and returns it only after the whole key is read. A failure halfway
     * through an array therefore adds none of that key's values to the caller's result.
     */
    private Set<String> getSkus(JSONObject root, String key) throws JSONException{
        Set<String> result = new HashSet<>();
        JSONArray array = root.optJSONArray(key);
        if (array == null) {
            // Not an array, so the key must hold a string. getString throws JSONException when the
            // key is absent.
            result.add(root.getString(key));
        } else {
            for (int i  = 0; i < array.length(); i++) {
                result.add(array.getJSONObject(i).getString(VALUE_KEY));
            }
        }
        return result;
    }
}
