/*
 * Holds the more-apps settings under the key moreapps, with the app queue and its display options
 * kept in a private nested object. The public accessors turn a missing nested object into null,
 * false or 0, so callers never touch it directly.
 */
package com.dradario.moreapps.model.entity;

import app.core.features.Feature;
import app.promo.sdk.annotations.ConfigKey;
import app.promo.sdk.annotations.RemoteConfig;

import java.io.Serializable;

public class MoreAppsFeature implements Feature, Serializable {

    public static final String KEY = "moreapps";

    public static final boolean DEFAULT_SHOW_BACK_BUTTON = true;

    @ConfigKey("crossPromoFreeApps")
    public Boolean crossPromoFreeApps;

    @ConfigKey("more_apps_config")
    private DetailsQueue moreAppsConfig;

    @ConfigKey("show_back_button")
    @RemoteConfig
    public boolean showBackButton = DEFAULT_SHOW_BACK_BUTTON;

    @ConfigKey("more_apps_version")
    public Integer moreAppsVersion;

    @ConfigKey("screen_title")
    @RemoteConfig
    public String screenTitle;

    public AppInfo[] getAppsInfos() {
        // Returns null when the nested config is absent; the queue may also be null or empty when
        // the config is present.
        return moreAppsConfig == null ? null : moreAppsConfig.queue;
    }

    public boolean hideInstalledApps() {
        // The nested default is true, but when there is no nested config this returns false.
        return moreAppsConfig != null && moreAppsConfig.hideInstalledApps;
    }

    public int maxAppShown() {
        AppInfo[] array = getAppsInfos();
        if (array == null || array.length == 0) return 0;
        // A value of 0 in the nested config means show all. Example: five entries with 0 gives 5,
        // and with 3 gives 3; no entries gives 0 whatever the setting. A setting larger than the
        // queue is returned unchanged.
        return moreAppsConfig.maxAppShown == 0 ? array.length : moreAppsConfig.maxAppShown;
    }

    public boolean moveInstalledToEnd() {
        return moreAppsConfig != null && moreAppsConfig.moveInstalledApps;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    private static class DetailsQueue implements Serializable {

        @ConfigKey("queue")
        private AppInfo[] queue;

        @ConfigKey("hideInstalledApps")
        @RemoteConfig
        private boolean hideInstalledApps = true;

        @ConfigKey("moveInstalledApps")
        @RemoteConfig
        private boolean moveInstalledApps = false;

        @ConfigKey("maxAppShown")
        @RemoteConfig
        private int maxAppShown = 0;
    }

}
