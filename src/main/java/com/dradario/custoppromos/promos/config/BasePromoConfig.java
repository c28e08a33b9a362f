package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.PromoConstants.PromoComparator;
import com.dradario.custoppromos.PromoConstants.PromoHandlersMode;
import com.dradario.custoppromos.PromoConstants.PromoType;
import com.dradario.custoppromos.PromoEventHandler;
import com.google.a.a.a.a.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.b;

/**
 * Wraps the promo JSON. Core fields are parsed once here; getString and the helpers read the
 * original object on each call.
 */
public class BasePromoConfig {

    private b mOriginal;

    private String mPromoName;
    private PromoType mPromoType;
    private ArrayList<PromoEventHandler> mPromoHandlers;
    private PromoHandlersMode mPromoHandlersMode;
    private boolean mResetOnUpdate;

    private int mTotalClickLimit;
    private int mTotalImpressionsLimit = -1;

    public BasePromoConfig(b json) {
        mOriginal = json;
        // The first JSONException skips the rest of the block. Fields after the failing key keep
        // their defaults: for example, missing "handlers" leaves the impressions limit at -1, the
        // click limit at 0 and resetOnUpdate false. In verbose mode the exception is rethrown
        // instead.
        try {
            mPromoName = json.h("promoName");
            mPromoType = PromoType.fromString(json.h("promoType"));
            mPromoHandlers = getHandlers(json.e("handlers"));
            // totalImpressionsLimit is required; -1 survives only if parsing failed before this
            // line.
            mTotalImpressionsLimit = json.d("totalImpressionsLimit");
            mResetOnUpdate = getBooleanWithDefault(json, "resetOnUpdate", false);
            mTotalClickLimit = getIntegerWithDefault(json, "totalClicksLimit", -1);
        } catch (JSONException e) {
            a_2.a(e);
            if (ConfigManager.isVerboseMode()) {
                throw new IllegalStateException(e);
            }
        }
        // This runs outside the try, so the handlers mode is set even after a parse error, with
        // And as the default.
        mPromoHandlersMode = PromoHandlersMode.fromString(json.o("handlersMode"), PromoHandlersMode.And);
    }

    protected static final String DEFAULT_LOCALE = "en";

    private boolean getBooleanWithDefault(b json, String key, boolean defaultValue) {
        Boolean value = json.a(key, false);
        return value == null ? defaultValue : value;
    }

    public boolean resetOnUpdate() {
        return mResetOnUpdate;
    }

    protected b getOriginalObject() {
        return mOriginal;
    }

    public Map<String, String> getAnalyticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("promoName", getPromoName());
        return params;
    }

    private ArrayList<PromoEventHandler> getHandlers(org.json.a_2 handlersAr) throws JSONException {
        ArrayList<PromoEventHandler> handlers = new ArrayList<>();

        for (int ind = 0; ind < handlersAr.a(); ind++) {
            b handlerJson = handlersAr.d(ind);
            String eventName = handlerJson.h("eventName");
            int impression = handlerJson.d("impressionIndex");
            // impressionStartIndex is optional with -1; eventName, impressionIndex and comparator
            // are required.
            int impressionStartIndex = handlerJson.a("impressionStartIndex", -1);
            PromoComparator comparator = PromoComparator.fromString(handlerJson.h("comparator"));
            handlers.add(new PromoEventHandler(eventName, impressionStartIndex, impression, comparator));
        }
        return handlers;
    }

    public String getString(String key) throws JSONException {
        return getString(getOriginalObject(), key);
    }

    public String optString(String key) {
        // Any JSONException is swallowed, so a missing or unreadable key gives null.
        String result = null;
        try {
            result = getString(key);
        } catch (JSONException e) {
        }
        return result;
    }

    String getString(b from, String key) throws JSONException {
        return from.n(key) != null ? getLocalizedString(from.f(key)) : from.h(key);
    }

    String getStringWithDefault(b from, String key, String defaultValue) {
        String result;
        try {
            result = getString(from, key);
        } catch (JSONException e) {
            // Any JSONException returns defaultValue instead of propagating.
            return defaultValue;
        }
        return result;
    }

    Integer getInteger(b from, String key) throws JSONException {
        return from.d(key);
    }

    Integer getIntegerWithDefault(b from, String key, Integer defaultValue) {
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
    protected String getLocalizedString(b from) {
        // Keys are tried in order: language plus "-r" plus country, for example "pt-rBR", then the
        // language alone ("pt"), then DEFAULT_LOCALE.
        String current = Locale.getDefault().getLanguage() + "-r"
                + Locale.getDefault().getCountry();
        String result;
        try {
            result = from.h(current);
        } catch (JSONException e) {
            try {
                result = from.h(Locale.getDefault().getLanguage());
            } catch (JSONException e2) {
                // default use en locale
                result = from.o(DEFAULT_LOCALE);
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
