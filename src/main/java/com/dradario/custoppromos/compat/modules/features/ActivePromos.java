package com.dradario.custoppromos.compat.modules.features;

import android.text.TextUtils;

import com.dradario.custompromos.annotations.b;
import com.dradario.custompromos.annotations.c;

public class ActivePromos {

    /**
     * This is the initial session timeout, in minutes going by the field name.
     */
    private static final int DEFAULT_SESSION_TIMEOUT = 10;

    @b(a = "promotions")
    @c
    private String mPromos = "";

    @b(a = "sessionTimeout")
    @c
    private Integer mSessionTimeoutMinutes = DEFAULT_SESSION_TIMEOUT;

    public String[] getPromotions() {
        if (TextUtils.isEmpty(mPromos)) {
            return new String[0];
        } else {
            // Splitting "a,,b" gives "a", "", "b". Trailing empty parts are dropped and spaces are
            // kept.
            String[] promos = mPromos.split(",");
            return promos == null ? new String[0] : promos;
        }
    }

    public int getSessionTimeout() {
        return mSessionTimeoutMinutes;
    }

}
