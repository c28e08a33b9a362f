package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.CounterFactory;

import org.json.JSONException;
import org.json.a_2;
import org.json.b;

/**
 * Alert promo whose url may be an array rotated by the current index.
 */
public class SimpleAlertPromoConfig extends RotatorPromoConfig {

    public SimpleAlertPromoConfig(b object, CounterFactory counterFactory) {
        super(object, counterFactory);
    }

    private String parseUrl(b json) throws JSONException {
        String url;
        if (getRotatorIndex() == INVALID_ROTATOR_INDEX) {
            url = null;
        } else {
            a_2 list = json.m("url");

            if (list != null) {
                int index = getIndexInArray(list, getRotatorIndex());
                url = list.f(index);
            } else {
                url = json.h("url");
            }
        }

        return url;
    }

    public String getTitle() {
        // Text fields are not rotated and default to null when absent.
        return getStringWithDefault(getOriginalObject(), "title", null);
    }

    public String getDescription() {
        return getStringWithDefault(getOriginalObject(), "description", null);
    }

    public String getButtonAction() {
        return getStringWithDefault(getOriginalObject(), "buttonAction", null);
    }

    public String getButtonCancel() {
        return getStringWithDefault(getOriginalObject(), "buttonCancel", null);
    }

    public String getUrl() {
        try {
            // Goes through the rotator-aware getString, so an invalid index yields null.
            return getString(getOriginalObject(), "url");
        } catch (JSONException e) {
            com.google.a.a.a.a.a.a_2.a(e);
            // The exception is rethrown only in verbose mode; otherwise null is returned.
            if (ConfigManager.isVerboseMode()) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }


}
