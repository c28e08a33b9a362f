// Stand-in for the AppsFlyer SDK's AppsFlyerProperties (com.appsflyer:af-android-sdk, not served):
// only the members the cross promo tracker calls. No property is ever set here, so every read
// answers its default.
package com.appsflyer;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerProperties {

    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    private final Map<String, Object> properties = new HashMap<>();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = properties.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
