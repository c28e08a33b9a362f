/*
 * Reads the purchase list from root.features.inapps.in_apps_set and turns each entry into a
 * PurchaseDescr built from its product_id, product_type, in_app_type and order. The list may be
 * stored directly as an array or wrapped in an object under "value"; both layouts are accepted. A
 * missing "inapps" object yields an empty set without logging a result. Any JSON error is logged
 * and not rethrown, so callers always get a set, possibly partial.
 */
package com.dradario.custoppromos.configure.finder;

import com.dradario.custoppromos.configure.PurchaseDescr;
import com.dradario.custoppromos.logger.Logger;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Realisation of purchase map finder.
 * Return an empty Set if map not found
 */
public class PurchaseMapFinderImpl implements PurchaseDescrFinder {
    private static final String TAG = "PurchaseMapFinderImpl";

    private static final String FEATURES_KEY = "features";
    private static final String INAPPS_KEY = "inapps";
    private static final String INAPPS_SET = "in_apps_set";
    private static final String VALUE_KEY = "value";
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_TYPE= "product_type";
    private static final String IN_APP_TYPE = "in_app_type";
    private static final String IN_APP_ORDER = "order";
    private final Logger mLogger;

    public PurchaseMapFinderImpl(Logger logger) {
        mLogger = logger;
    }

    /**
     * A missing "features" object throws at once and gives an empty set. A bad entry stops the
     * loop, but entries added before it stay in the returned set.
     */
    @Override public Set<PurchaseDescr> findPurchaseSet(JSONObject root) {
        Set<PurchaseDescr> result = new HashSet<>();
        try {
            JSONObject features = root.getJSONObject(FEATURES_KEY);
            JSONObject inapps = features.optJSONObject(INAPPS_KEY);
            if (inapps != null) {
                JSONArray inAppsSet;
                // The plain array layout is tried first; only when in_apps_set is not an array is
                // it read as an object holding the array under "value".
                if ((inAppsSet = inapps.optJSONArray(INAPPS_SET)) == null) {
                    inAppsSet = inapps.getJSONObject(INAPPS_SET)
                            .getJSONArray(VALUE_KEY);
                }
                for (int i = 0; i < inAppsSet.length(); i++) {
                    JSONObject currentDescrMap = inAppsSet.getJSONObject(i);
                    String productId = currentDescrMap.getString(PRODUCT_ID);
                    String productTypes =  currentDescrMap.getString(PRODUCT_TYPE);
                    String inAppType = currentDescrMap.getString(IN_APP_TYPE);
                    // An entry without "order", or with an explicit -1, takes its position in the
                    // array. For example, the third entry with no order gets order 2.
                    int order = currentDescrMap.optInt(IN_APP_ORDER, -1);
                    if (order == -1) order = i;
                    PurchaseDescr current = new PurchaseDescr(productId,
                            productTypes, inAppType, order);
                    result.add(current);
                }
                mLogger.d(TAG, "set found : " + result);
            }
        } catch (JSONException e) {
            mLogger.e(TAG, "caught exception : " + e);
        }
        return result;
    }
}
