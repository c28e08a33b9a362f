/*
 * Parses the JSON fields shared by all promo types and keeps the original JSONObject so subclasses
 * can read extra keys. The constructor reads the required fields in order and, if one is missing,
 * leaves the rest at their defaults, throwing only in verbose mode. The string helpers accept
 * either a plain value or an object of per-locale values. Localised objects are resolved by
 * getLocalizedString, trying the full locale, then the language, then English.
 */
package com.dradario.custoppromos.promos.config;

import org.json.JSONArray;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.PromoConstants.PromoComparator;
import com.dradario.custoppromos.PromoConstants.PromoHandlersMode;
import com.dradario.custoppromos.PromoConstants.PromoType;
import com.dradario.custoppromos.PromoEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePromoConfig {

    private JSONObject mOriginal;

    private String mPromoName;
    private PromoType mPromoType;
    private ArrayList<PromoEventHandler> mPromoHandlers;
    private PromoHandlersMode mPromoHandlersMode;
    private boolean mResetOnUpdate;

    private int mTotalClickLimit;
    /**
     * Starts at -1 so the value survives when parsing fails before totalImpressionsLimit is read.
     */
    private int mTotalImpressionsLimit = -1;

    public BasePromoConfig(JSONObject json) {
        mOriginal = json;
        // The reads run in order, so one missing required key skips every assignment after it. For
        // example, without "handlers" the handler list stays null and the impressions limit stays
        // -1.
        try {
            mPromoName = json.getString("promoName");
            mPromoType = PromoType.fromString(json.getString("promoType"));
            mPromoHandlers = getHandlers(json.getJSONArray("handlers"));
            mTotalImpressionsLimit = json.getInt("totalImpressionsLimit");
            mResetOnUpdate = getBooleanWithDefault(json, "resetOnUpdate", false);
            mTotalClickLimit = getIntegerWithDefault(json, "totalClicksLimit", -1);
        } catch (JSONException e) {
            e.printStackTrace();
            if (ConfigManager.isVerboseMode()) {
                // Outside verbose mode a malformed config is only logged, and a partly filled
                // object is built.
                throw new IllegalStateException(e);
            }
        }
        // Read outside the try block, so it is set even when the fields above fail to parse, with
        // And passed as the fallback mode.
        mPromoHandlersMode = PromoHandlersMode.fromString(json.optString("handlersMode"), PromoHandlersMode.And);
    }

    protected static final String DEFAULT_LOCALE = "en";

    private boolean getBooleanWithDefault(JSONObject json, String key, boolean defaultValue) {
        Boolean value = json.optBoolean(key, false);
        return value == null ? defaultValue : value;
    }

    public boolean resetOnUpdate() {
        return mResetOnUpdate;
    }

    protected JSONObject getOriginalObject() {
        return mOriginal;
    }

    public Map<String, String> getAnalyticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("promoName", getPromoName());
        return params;
    }

    private ArrayList<PromoEventHandler> getHandlers(JSONArray handlersAr) throws JSONException {
        ArrayList<PromoEventHandler> handlers = new ArrayList<>();

        // Each entry needs eventName, impressionIndex and comparator. Any missing key throws and
        // aborts the whole list. impressionStartIndex falls back to -1.
        for (int ind = 0; ind < handlersAr.length(); ind++) {
            JSONObject handlerJson = handlersAr.getJSONObject(ind);
            String eventName = handlerJson.getString("eventName");
            int impression = handlerJson.getInt("impressionIndex");
            int impressionStartIndex = handlerJson.optInt("impressionStartIndex", -1);
            PromoComparator comparator = PromoComparator.fromString(handlerJson.getString("comparator"));
            handlers.add(new PromoEventHandler(eventName, impressionStartIndex, impression, comparator));
        }
        return handlers;
    }

    public String getString(String key) throws JSONException {
        return getString(getOriginalObject(), key);
    }

    public String optString(String key) {
        // Returns null instead of throwing when the key is missing.
        String result = null;
        try {
            result = getString(key);
        } catch (JSONException e) {
        }
        return result;
    }

    String getString(JSONObject from, String key) throws JSONException {
        // An object value is treated as a map of locales, and any other value is read as a string.
        // For example, {"title":{"en":"Hi"}} resolves through getLocalizedString.
        return from.optJSONObject(key) != null ? getLocalizedString(from.getJSONObject(key)) : from.getString(key);
    }

    String getStringWithDefault(JSONObject from, String key, String defaultValue) {
        String result;
        try {
            result = getString(from, key);
        } catch (JSONException e) {
            return defaultValue;
        }
        return result;
    }

    Integer getInteger(JSONObject from, String key) throws JSONException {
        return from.getInt(key);
    }

    Integer getIntegerWithDefault(JSONObject from, String key, Integer defaultValue) {
        Integer result;
        try {
            result = getInteger(from, key);
        } catch (JSONException e) {
            return defaultValue;
        }
        return result;
    }

    public int getTotalClickLimit(){
        return mTotalClickLimit;
    }
    protected String getLocalizedString(JSONObject from) {
        // Builds keys like "en-rUS", matching the Android resource qualifier style, so a config
        // can target a region first.
        String current = Locale.getDefault().getLanguage() + "-r"
                + Locale.getDefault().getCountry();
        String result;
        try {
            result = from.getString(current);
        } catch (JSONException e) {
            try {
                result = from.getString(Locale.getDefault().getLanguage());
            } catch (JSONException e2) {
                // default use en locale
                result = from.optString(DEFAULT_LOCALE);
            }
        }
        return result;
    }

    public int getTotalImpressionsLimit() {
        return mTotalImpressionsLimit;
    }

    public String getPromoName() {
        return mPromoName;
    }

    public PromoHandlersMode getPromoHandlersMode() {
        return mPromoHandlersMode;
    }

    public List<PromoEventHandler> getPromoHandlers() {
        return mPromoHandlers;
    }

    public PromoType getPromoType() {
        return mPromoType;
    }
}
