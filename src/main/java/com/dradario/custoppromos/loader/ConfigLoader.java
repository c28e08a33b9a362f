package com.dradario.custoppromos.loader;

import com.dradario.custoppromos.ConfigResponse;

/** Base of the config loaders: the app id, build type and version the URL is made of, and the timeout. */
public abstract class ConfigLoader {
    /** Sentinel meaning "no loader given"; the builder replaces it with the network loader. */
    public static final ConfigLoader EMPTY = new ConfigLoader() {
        @Override protected String getUrl() { return ""; }
        @Override public ConfigResponse getDefault() { return ConfigResponse.takeDefault(""); }
        @Override public ConfigResponse getCacheOrDefault() { return getDefault(); }
        @Override public void loadConfig(String url, long timeout, ConfigLoaderListener listener) { listener.onConfigUpdateFailed(); }
    };

    private String mAppId;
    private String mBuildType;
    private String mAppVersion;
    private long mTimeout;

    public void setConfigParams(String appId, String buildType, String appVersion) {
        mAppId = appId;
        mBuildType = buildType;
        mAppVersion = appVersion;
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getBuildType() {
        return mBuildType;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void updateConfig(ConfigLoaderListener listener) {
        loadConfig(getUrl(), getTimeout(), listener);
    }

    protected abstract String getUrl();

    public abstract ConfigResponse getDefault();

    public abstract ConfigResponse getCacheOrDefault();

    public abstract void loadConfig(String url, long timeout, ConfigLoaderListener listener);
}
