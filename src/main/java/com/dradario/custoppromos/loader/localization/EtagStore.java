/*
 * Keeps HTTP ETags in private SharedPreferences, one per language under keys of the form
 * ETAG_KEY/<language>. A flag that defaults to true while absent makes hasEtagFor answer false for
 * every language until the first saveEtag.
 */
package com.dradario.custoppromos.loader.localization;

import android.content.Context;
import android.content.SharedPreferences;

public class EtagStore {
    private static final String RESET_ETAG_KEY = "RESET_ETAG_KEY";
    private static final String SHARED_PREFS_NAME = "Etag Preferences";
    private static final String ETAG_KEY = "ETAG_KEY";

    private Context mContext;

    public EtagStore(Context context) {
        this.mContext = context;
    }

    private static String getKey(String language) {
        return ETAG_KEY + "/" + language;
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasEtagFor(String language) {
        boolean reset = getPrefs().getBoolean(RESET_ETAG_KEY, true);
        if (!reset) {
            String key = getKey(language);
            String etag = getPrefs().getString(key, null);
            return etag != null;
        }
        return false;
    }

    public String getEtagFor(String language) {
        // Unlike hasEtagFor, this does not check the reset flag, so the loader checks hasEtagFor
        // before calling it.
        String key = getKey(language);
        return getPrefs().getString(key, null);
    }

    public void saveEtag(String etag, String language) {
        String key = getKey(language);
        // There are two separate asynchronous apply calls: the ETag is written first and the reset
        // flag is cleared second.
        getPrefs().edit()
                .putString(key, etag)
                .apply();
        getPrefs().edit()
                .putBoolean(RESET_ETAG_KEY, false)
                .apply();
    }
}
