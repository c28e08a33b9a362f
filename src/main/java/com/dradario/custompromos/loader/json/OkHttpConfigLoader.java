/*
 * Loads a JSON config by POSTing request data to a URL. It falls back first to a cached copy and
 * then to a bundled asset. fetchRemote checks the network and builds a request, adding an
 * If-None-Match header when the device has a stored ETag. It runs the request with a client that
 * has a custom user agent and the timeout, then maps the HTTP status to a ConfigResponse. A valid
 * response goes to the listener; an invalid response or an error goes through useCachedOrDefault.
 * The listener finally gets onConfigLoaded or onConfigLoadFailed, and the analytics sender gets a
 * start event plus a finish event with null or a reason.
 */
package com.dradario.custompromos.loader.json;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core.config.analytics.loader.ConfigAnalyticsSender;
import app.core.config.device.DeviceInfoResolver;
import app.config.logging.AppLogger;
import app.core.config.storage.cache.JsonFileCache;

import com.dradario.custompromos.loader.BaseConfigLoader;
import com.dradario.custompromos.loader.ConfigIoUtils;
import com.dradario.custompromos.loader.ConfigLoaderListener;
import com.dradario.custompromos.loader.ConfigRequestDataProvider;
import com.dradario.custompromos.loader.ConfigResponse;
import com.dradario.custompromos.loader.etag.EtagStore;
import com.dradario.custompromos.loader.json.network.ConfigRequestExecutor;
import com.dradario.custompromos.loader.json.network.LoaderResult;

import i.a.k_2;
import i.a.n;
import i.a.v.f_2;
import i.a.v.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import kotlinx.serialization.json.Json;

import okhttp3.Request;

public final class OkHttpConfigLoader extends BaseConfigLoader {
    /**
     * Provided context
     */
    private final Context context;
    /**
     * Instance of json parser
     */
    private final Json jsonParser;
    /**
     * Provides device identifier
     */
    private final DeviceInfoResolver deviceInfoResolver;
    /**
     * Provided path to json config file in assets
     */
    private final String configAssetFilePath;
    /**
     * Provided request timeout in seconds
     */
    private final long timeout;
    /**
     * Instance of JSON file cache.
     * Used to read the cached config.
     */
    private final JsonFileCache cache;
    /**
     * Stores ETags per device identifier.
     */
    private final EtagStore etagStore;
    /**
     * Application logger
     */
    private final AppLogger logger;
    /**
     * Remote config url
     */
    private final String url;
    /**
     * Remote config request data provider
     */
    private final ConfigRequestDataProvider configRequestDataProvider;
    /**
     * Analytics event sender for config loader.
     * Used to send config loading events.
     */
    private final ConfigAnalyticsSender configAnalyticsSender;

    /**
     * The constructor only stores its arguments, and I/O starts only in fetchRemote.
     * configAssetFilePath is both the asset name for the default config and the cache key in
     * getCachedConfig.
     */
    public OkHttpConfigLoader(Context context, Json jsonParser, DeviceInfoResolver deviceInfoResolver, 
                              String configAssetFilePath, long timeout, JsonFileCache cache, 
                              EtagStore etagStore, AppLogger logger, String url, 
                              ConfigRequestDataProvider configRequestDataProvider, 
                              ConfigAnalyticsSender configAnalyticsSender) {
        this.context = context;
        this.jsonParser = jsonParser;
        this.deviceInfoResolver = deviceInfoResolver;
        this.configAssetFilePath = configAssetFilePath;
        this.timeout = timeout;
        this.cache = cache;
        this.etagStore = etagStore;
        this.logger = logger;
        this.url = url;
        this.configRequestDataProvider = configRequestDataProvider;
        this.configAnalyticsSender = configAnalyticsSender;
    }

    /**
     * Build POST request with serialized request data
     *
     * @return request Request
     */
    private final Request buildRequest() {
        // Request data is read from the provider each time a request is built, so every fetch
        // sends the data current at that moment.
        JsonRequestBody requestBody = new JsonRequestBody(this.jsonParser, 
                this.configRequestDataProvider.getRequestData());
        Request.Builder requestBuilder = (new Request.Builder())
                .url(this.getUrl())
                .post(requestBody);
        this.logDebug("Making POST request to " + this.getUrl());
        this.logDebug("With request body: " + requestBody);
        String deviceId = this.deviceInfoResolver.getDeviceId();
        // ETags are stored per device id. The first request for a device has no If-None-Match
        // header.
        if (this.etagStore.hasEtag(deviceId)) {
            String eTag = this.etagStore.getEtag(deviceId);
            this.logDebug("added ETag to request : " + eTag);
            // Under HTTP rules a matching ETag may bring a 304 reply. Because 304 is outside
            // 200..299, ConfigResponseMapper throws, and the error callback then uses the cached
            // or default config.
            requestBuilder.addHeader("If-None-Match", eTag);
        }
        Request request = requestBuilder.build();
        return request;
    }

    private final String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        String httpAgent = System.getProperty("http.agent");
        // With http.agent "A", id "promo" and version "3" this gives "A/promo/3". An unset
        // http.agent gives "/promo/3", and if setIdAndVersion was never called the result is
        // "A/null/null".
        return sb.append(httpAgent != null ? httpAgent : "")
                .append("/")
                .append(this.getId())
                .append("/")
                .append(this.getVersion())
                .toString();
    }

    private final void logError(Throwable throwable) {
        this.logger.error("OkHttpConfigLoader", throwable);
    }

    private final void logDebug(String message) {
        this.logger.debug("OkHttpConfigLoader", message);
    }

    /**
     * Get cached or default config and pass it to the listener,
     * or notify the listener of failure if it has an error.
     */
    private final void useCachedOrDefault(ConfigLoaderListener listener) {
        // getCachedConfig already falls back to the asset default, so an invalid result here means
        // both the cache and the asset failed.
        ConfigResponse cachedOrDefaultConfigResponse = this.getCachedConfig();
        if (cachedOrDefaultConfigResponse.isInvalid()) {
            this.logDebug("Cached or default config has error");
            listener.onConfigLoadFailed();
        } else {
            // getJson is reached only after isInvalid returned false, that is, with non-null json
            // and no error.
            this.logDebug("Cached or default config received. Json: " 
                    + cachedOrDefaultConfigResponse.getJson().toString());
            listener.onConfigLoaded(cachedOrDefaultConfigResponse);
        }

    }

    /**
     * If the server response has an error, fall back to cached
     * or default config. In case of success provide
     * listener config response.
     */
    private final void handleRemoteResponse(ConfigResponse remoteConfigResponse, 
                                            ConfigLoaderListener listener) {
        // A 2xx reply can still be invalid. For example, a body that is not a JSON object makes
        // fromNetwork return a failed NETWORK response, which ends up here.
        if (remoteConfigResponse.isInvalid()) {
            this.logDebug("Remote config has error. Trying to use cached or default config.");
            this.useCachedOrDefault(listener);
        } else {
            this.logDebug("Remote config received. Json: " 
                    + remoteConfigResponse.getJson().toString());
            listener.onConfigLoaded(remoteConfigResponse);
        }
    }

    public ConfigResponse getCachedConfig() {
        // A cached entry is used only if it is non-null and valid. It is always relabelled CACHE,
        // whatever source was stored with it.
        ConfigResponse cachedConfigJson = 
                cache.get(this.configAssetFilePath, ConfigResponse.class);
        ConfigResponse result;
        if (cachedConfigJson != null && !cachedConfigJson.isInvalid()) {
            this.logDebug("Getting config from cache");
            result = cachedConfigJson.withSource(ConfigResponse.Source.CACHE);
        } else {
            this.logDebug("Cached config not found, getting default config");
            result = this.getDefaultConfig();
        }

        return result;
    }

    public ConfigResponse getDefaultConfig() {
        ConfigResponse defaultConfigResponse;
        try {
            // If opening or reading the asset throws IOException, takeDefault("") gives an invalid
            // DEFAULT response. This method therefore never returns null.
            InputStream attachedFileStream = this.context.getAssets().open(this.configAssetFilePath);
            String configJsonString = ConfigIoUtils.readString(attachedFileStream);
            defaultConfigResponse = ConfigResponse.takeDefault(configJsonString);
        } catch (IOException e) {
            defaultConfigResponse = ConfigResponse.takeDefault("");
        }

        return defaultConfigResponse;
    }

    public long getTimeout() {
        return this.timeout;
    }

    protected String getUrl() {
        return this.url;
    }

    /**
     * Make request to server, if has no connection will be falling back to cached or default config.
     * If no server error provide configResponse.
     * In case of error fall back to cached or default config.
     */
    @SuppressLint("CheckResult")
    public void fetchRemote(String url, long timeout, ConfigLoaderListener listener) {
        // The start event fires before the network check, so each of the three paths below ends
        // with one onConfigRequestFinished call.
        this.configAnalyticsSender.onConfigRequestStarted();
        // When offline, the fallback and the listener call run at once on the caller's thread, and
        // no request is built.
        if (!ConfigIoUtils.isNetworkAvailable(this.context)) {
            this.logDebug("No network connection. Trying to use cached or default config response");
            this.useCachedOrDefault(listener);
            this.configAnalyticsSender.onConfigRequestFinished("network is not available");
        } else {
            // The request is built inside the Callable rather than before the chain, so the ETag
            // lookup and the serialization of the body happen as part of it.
            Callable<Request> requestCallable = new Callable<Request>() {
                @Override
                public final Request call() {
                    return OkHttpConfigLoader.this.buildRequest();
                }
            };
            n.e(requestCallable).d(
                    new g_2<Request, k_2<? extends LoaderResult>>() {
                        @Override
                        public final k_2<? extends LoaderResult> apply(Request it) {
                            // Each fetch creates a new client. The user agent comes from the
                            // current id and version, and the timeout comes from the fetchRemote
                            // parameter.
                            return ConfigRequestExecutor.execute(it, 
                                    OkHttpClientFactory.createClient(OkHttpConfigLoader.this.buildUserAgent(), 
                                            timeout));
                        }
                    })
                    .p().c(ConfigResponseMapper.INSTANCE)
                    .i(i.a.z.a.c())
                    .d(i.a.s.c.a.a())
                    .f(new f_2<ConfigResponse>() {
                        @Override
                        public final void c(ConfigResponse configResponse) {
                            // Finish is reported with null as soon as a mapped response arrives,
                            // even if handleRemoteResponse then finds it invalid and falls back.
                            OkHttpConfigLoader.this.configAnalyticsSender.onConfigRequestFinished(null);
                            OkHttpConfigLoader.this.handleRemoteResponse(configResponse, listener);
                        }
                    }, new f_2<Throwable>() {
                        @Override
                        public final void c(Throwable e) {
                            // The reason is prefixed with "errorMessage: ". For the mapper's
                            // exception on a 500 reply, the reason sent is "errorMessage: Failed
                            // to load remote config. Error code: 500".
                            OkHttpConfigLoader.this.logError(e);
                            OkHttpConfigLoader.this.configAnalyticsSender.onConfigRequestFinished(
                                    "errorMessage: " + e.getMessage());
                            OkHttpConfigLoader.this.useCachedOrDefault(listener);
                        }
                    });
        }
    }
}
