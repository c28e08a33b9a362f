/*
 * Holds the configuration of a simple alert promo. The title, description and button labels are
 * read straight from the original JSON and default to null. The url goes through the rotator-aware
 * getString, so an array of urls yields the entry for the current rotator index.
 */
package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.CounterFactory;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

public class SimpleAlertPromoConfig extends RotatorPromoConfig {

    public SimpleAlertPromoConfig(JSONObject object, CounterFactory counterFactory) {
        super(object, counterFactory);
    }

    /**
     * Resolves the url without the localized-object step: null for the invalid index, else the
     * array element at the index (the first if out of range), else the plain string.
     */
    private String parseUrl(JSONObject json) throws JSONException {
        String url;
        if (getRotatorIndex() == INVALID_ROTATOR_INDEX) {
            url = null;
        } else {
            JSONArray list = json.optJSONArray("url");

            if (list != null) {
                int index = getIndexInArray(list, getRotatorIndex());
                url = list.getString(index);
            } else {
                url = json.getString("url");
            }
        }

        return url;
    }

    public String getTitle() {
        // Null when the key is absent.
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
            // An array element that is a JSON object is resolved through getLocalizedString.
            return getString(getOriginalObject(), "url");
        } catch (JSONException e) {
            // The JSON error is always printed; verbose mode turns it into an
            // IllegalStateException, otherwise the method returns null.
            e.printStackTrace();
            if (ConfigManager.isVerboseMode()) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }


}
