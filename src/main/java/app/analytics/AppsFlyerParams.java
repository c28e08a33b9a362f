/*
 * Holds the AppsFlyer dev key that AnalystParams passes to AppsFlyerLib init.
 */
package app.analytics;

/**
 * AppsFlyer settings: the dev key.
 */
public final class AppsFlyerParams {
    private final String devKey;

    public AppsFlyerParams(String devKey) {
        this.devKey = devKey;
    }

    public String getDevKey() {
        return devKey;
    }
}
