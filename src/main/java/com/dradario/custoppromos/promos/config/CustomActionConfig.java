/*
 * Promo config that adds an optional action name read from the "action" key, which may be a plain
 * string or a per-locale object.
 */
package com.dradario.custoppromos.promos.config;

import org.json.JSONObject;

public class CustomActionConfig extends BasePromoConfig {

    private static final String ACTION_KEY = "action";
    private String mAction = null;

    public CustomActionConfig(JSONObject json) {
        super(json);

        // Null when the key is absent, so callers must check before using the action name.
        mAction = getStringWithDefault(json, ACTION_KEY, null);
    }

    public String getActionName() {
        return mAction;
    }

    @Override
    public JSONObject getOriginalObject() {
        return super.getOriginalObject();
    }
}
