package com.dradario.custoppromos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradario.custoppromos.R;
import com.dradario.custoppromos.segments.conditions.version.Version;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Used to store and provide information about user
 */
public class UserOptionsUtil {

    /**
     * The key for the stored install time; 0 means no time has been saved yet.
     */
    private static final String INSTALL_DATE = "INSTALL_DATE";
    private static final int INSTALL_DATE_DEFAULT = 0;
    private static final String USER_NUMBER = "USER_NUMBER";
    /**
     * The sentinel for "no number assigned yet". Generated numbers are always 1..100, so they
     * never clash with it.
     */
    private static final int USER_NUMBER_DEFAULT = -1;
    private static final String EMPTY_STRING = "";
    private static final String PAID_USER = "PAID_USER";
    private static final String LAUNCHED_VERSIONS = "LAUNCHED_VERSIONS";
    private static final String VERSIONS_SEPARATOR = ",";
    private static final String USER_SESSION_KEY = "USER_SESSION";
    private static final Long DEFAULT_SESSION_TIME = -1L;
    private static final String PURCHASED_ITEMS_KEY = "PURCHASED_ITEMS_KEY";
    private static final String PURCHASED_TYPES_MAP_KEY = "PURCHASED_TYPES_MAP_KEY";
    private static final String HTML_BANNER_NAME_KEY = "HTML_BANNER_NAME_KEY";

    /**
     * Method that get user unique number (user segment).
     * If it's first launch - method generates random user segment
     *
     * @param context Context
     * @return Number of user
     */
    public static int getUserNumber(Context context) {
        // The number is created once, on the first call, and then read back. Later calls return
        // the same value until the preferences are cleared.
        int userNumber = getSharedPreferences(context).getInt(USER_NUMBER, USER_NUMBER_DEFAULT);
        if (userNumber == USER_NUMBER_DEFAULT) {
            userNumber = getRandomUserNumber();
            // apply() updates the in-memory preferences at once, so later reads in this process
            // see the number even before the disk write finishes.
            setUserNumber(context, userNumber);
        }

        return userNumber;
    }

    private static void setUserNumber(Context context, int userNumber) {
        final SharedPreferences preferences = getSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(USER_NUMBER, userNumber);
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // Every method in this class reads and writes this one file, whose name comes from a
        // resource.
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    private static int getRandomUserNumber() {
        Random random = new Random();
        // nextInt(100) returns 0..99, so the result is 1..100.
        return (random.nextInt(100) + 1);
    }

    /**
     * Get current user's region
     *
     * @param context Context
     * @return User's region in iso2 format
     */
    public static String getUserRegionISO(Context context) {
        // Locale.getCountry() returns an empty string when the locale has no region.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Get current user's language
     *
     * @param context Context
     * @return User's language in iso2 format
     */
    public static String getUserLanguageISO(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Return all versions that been setup on device
     *
     * @param context context
     * @return list of installed versions
     */
    public static List<Version> getLaunchedVersions(Context context) {
        String versionsString = getLaunchedVersionsString(context);
        // If nothing has been recorded, split returns one empty element, so the list is never
        // empty.
        String[] versions = versionsString.split(VERSIONS_SEPARATOR);

        List<Version> trackableVersions = new ArrayList<>();
        for (String version : versions) {
            trackableVersions.add(new Version(version));
        }
        return trackableVersions;
    }

    private static String getLaunchedVersionsString(Context context) {
        String currentAppVersionString = getCurrentAppVersionString(context);
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String launchedVersions = sharedPreferences.getString(LAUNCHED_VERSIONS, EMPTY_STRING);

        // An empty version name means the package lookup failed. Nothing is recorded in that case.
        if (!currentAppVersionString.equals(EMPTY_STRING)) {
            // This is a substring test on the comma-joined string. A version already present is
            // not appended again, so repeat launches of one version leave the stored list
            // unchanged.
            if (!launchedVersions.contains(currentAppVersionString)) {
                launchedVersions = addLaunchedVersion(context, launchedVersions, currentAppVersionString);
            }
        }

        return launchedVersions;
    }

    /**
     * Return if it was long period from session time
     *
     * @param context      context
     * @param sessionDelay session delay time
     * @return if was long or not
     */
    public static boolean isSessionExpired(Context context, long sessionDelay) {
        final SharedPreferences preferences = getSharedPreferences(context);
        long lastSessionTime = preferences.getLong(USER_SESSION_KEY, DEFAULT_SESSION_TIME);

        // If no time was ever stored, the session counts as expired. With a delay of 0 or less, it
        // is always expired.
        return (lastSessionTime == DEFAULT_SESSION_TIME ||
                (System.currentTimeMillis() - lastSessionTime) >= sessionDelay);
    }

    /**
     * Update session time an put in to sharedPrefs
     *
     * @param context context
     */
    public static void resetSessionTime(Context context) {
        long currentTime = System.currentTimeMillis();

        final SharedPreferences sharedPreferences = getSharedPreferences(context);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(USER_SESSION_KEY, currentTime);
        // commit() writes synchronously, so the new time is on disk before the method returns.
        editor.commit();
    }

    private static String addLaunchedVersion(Context context, String launchedVersionsRaw, String currentAppVersionString) {
        String versionsRaw = launchedVersionsRaw;
        // The separator goes only between entries. For example, "" becomes "1.0", and "1.0"
        // becomes "1.0,1.1".
        if (!versionsRaw.equals(EMPTY_STRING)) {
            versionsRaw += VERSIONS_SEPARATOR;
        }
        versionsRaw += currentAppVersionString;

        SharedPreferences sharedPref = getSharedPreferences(context);
        SharedPreferences.Editor restoredEditor = sharedPref.edit();
        restoredEditor.putString(LAUNCHED_VERSIONS, versionsRaw);
        restoredEditor.commit();
        return versionsRaw;
    }

    /**
     * Return current app version that in package and setuped on device
     *
     * @param context context
     * @return version
     */
    public static String getCurrentAppVersionString(Context context) {
        Context appContext = context.getApplicationContext();

        PackageManager manager = appContext.getPackageManager();
        String installURL = appContext.getPackageName();
        // Returned unchanged when the package lookup throws NameNotFoundException.
        String versionName = EMPTY_STRING;
        try {
            // Flags 0 is enough here, because only versionName is read.
            PackageInfo appInfo = manager.getPackageInfo(installURL, 0);
            versionName = appInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        return versionName;
    }

    /**
     * Return current app Version
     *
     * @param context context
     * @return version.
     */
    public static Version getCurrentAppVersion(Context context) {
        String currentVersion = getCurrentAppVersionString(context);
        return new Version(currentVersion);
    }

    private static long saveInstallDate(Context context) {
        final long timestamp = System.currentTimeMillis();

        final SharedPreferences preferences = getSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(INSTALL_DATE, timestamp);
        editor.commit();

        return timestamp;
    }

    private static long getInstallDate(Context context) {
        long installDate;

        //Get install date
        final SharedPreferences sharedPref = getSharedPreferences(context);
        // The install date is really the first call to this method. It is not the package install
        // time.
        installDate = sharedPref.getLong(INSTALL_DATE, INSTALL_DATE_DEFAULT);

        //Set first launch install date
        if (installDate == INSTALL_DATE_DEFAULT) {
            installDate = saveInstallDate(context);
        }

        return installDate;
    }

    /**
     * Method for getting days amount from install day
     *
     * @param context app context
     * @return number of days
     */
    public static int getDaysAfterInstall(Context context) {
        final long timestamp = System.currentTimeMillis();
        final long diff = timestamp - getInstallDate(context);

        // Integer division truncates. For example, 36 hours gives 1 day.
        return (int) (diff / TimeUnit.DAYS.toMillis(1));
    }

    public static boolean checkPaid(Context context) {
        return getSharedPreferences(context).getBoolean(PAID_USER, false);
    }

    public static void savePaid(Context context, Boolean paid) {
        final SharedPreferences preferences = getSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PAID_USER, paid);
        editor.commit();
    }

    public static List<String> getCachedPurchasedItems(final Context context) {
        // The default is an empty set, so the result is never null. The list order follows the
        // set's iteration and is not defined.
        final Set<String> set = getSharedPreferences(context).getStringSet(PURCHASED_ITEMS_KEY, new HashSet<String>());
        return new ArrayList<>(set);
    }

    public static void cachePurchaseItems(final Context context, Set<String> purchaseItems) {
        // A copy is stored, so the caller can change its set afterwards without touching the
        // written value.
        final Set<String> stringSet = new HashSet<>(purchaseItems);
        getSharedPreferences(context).edit().putStringSet(PURCHASED_ITEMS_KEY, stringSet).commit();
    }

    /**
     * Caches purchases types
     *
     * @param context context
     * @param map     Map where key is a product id and the value is a purchase type
     */
    public static void cachePurchaseTypesMap(final Context context, final Map<String, String> map) {
        // Null is rejected so that a null from getPurchaseTypesMap always means "never cached".
        if (map == null) throw new IllegalArgumentException("map can't be null");
        final String json = new Gson().toJson(map);
        getSharedPreferences(context).edit().putString(PURCHASED_TYPES_MAP_KEY, json).commit();
    }

    /**
     * Returns "purchases types" map
     *
     * @param context context
     * @return Map where key is a product id and the value is a purchase type or null if there is no cached value
     */
    @Nullable
    public static Map<String, String> getPurchaseTypesMap(final Context context) {
        final String json = getSharedPreferences(context).getString(PURCHASED_TYPES_MAP_KEY, null);
        if (json == null) return null;
        // Gson parses into an untyped map. The values are strings because cachePurchaseTypesMap
        // wrote a String-to-String map.
        return new Gson().fromJson(json, Map.class);
    }

    public static void saveHtmlBannerName(@NonNull final Context context, @NonNull String name) {
        // Written asynchronously with apply().
        getSharedPreferences(context).edit().putString(HTML_BANNER_NAME_KEY, name).apply();
    }

    public static String getHtmlBannerName(@NonNull final Context context) {
        // Returns null if no name was ever saved.
        return getSharedPreferences(context).getString(HTML_BANNER_NAME_KEY, null);
    }
}
