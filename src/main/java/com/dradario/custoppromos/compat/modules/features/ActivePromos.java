/*
 * Holds two remotely configured settings, a comma-separated promotion list and a session timeout,
 * each with a default that stays when config supplies nothing.
 */
package com.dradario.custoppromos.compat.modules.features;

import android.text.TextUtils;

import app.promo.sdk.annotations.ConfigKey;
import app.promo.sdk.annotations.RemoteConfig;

public class ActivePromos {

    /**
     * Default timeout of 10, in the minutes unit that getSessionTimeout reports.
     */
    private static final int DEFAULT_SESSION_TIMEOUT = 10;

    @ConfigKey("promotions")
    @RemoteConfig
    private String mPromos = "";

    @ConfigKey("sessionTimeout")
    @RemoteConfig
    private Integer mSessionTimeoutMinutes = DEFAULT_SESSION_TIMEOUT;

    /**
     * Empty or null text gives an empty array; otherwise "a,b" gives ["a","b"]. Entries are not
     * trimmed, so "a, b" gives "a" and " b".
     */
    public String[] getPromotions() {
        if (TextUtils.isEmpty(mPromos)) {
            return new String[0];
        } else {
            String[] promos = mPromos.split(",");
            return promos == null ? new String[0] : promos;
        }
    }

    public int getSessionTimeout() {
        // Auto-unboxing throws NullPointerException if the configured value was set to null.
        return mSessionTimeoutMinutes;
    }

}
