package com.dradario.custoppromos.promos.config;

import org.json.b;

public class CustomActionConfig extends BasePromoConfig {

    private static final String ACTION_KEY = "action";
    private String mAction = null;

    public CustomActionConfig(b json) {
        super(json);

        // A missing or unreadable action leaves the name null.
        mAction = getStringWithDefault(json, ACTION_KEY, null);
    }

    public String getActionName() {
        return mAction;
    }

    /**
     * This is made public so the raw JSON can be read outside subclasses.
     */
    @Override
    public b getOriginalObject() {
        return super.getOriginalObject();
    }
}
