// Stand-in for the AppsFlyer SDK: only the members the app calls; start is written to the log.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        return this;
    }

    public void start(Context context) {
        Log.i("AppsFlyer", "started for " + context.getPackageName());
    }
}
