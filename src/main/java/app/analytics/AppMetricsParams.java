package app.analytics;

/**
 * AppMetrica settings: the app's AppMetrica key.
 */
public final class AppMetricsParams {
    private final String appId;

    public AppMetricsParams(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
