/*
 * Loads the remote promo config over HTTP with OkHttp and falls back to the stored cache or to a
 * bundled asset file. loadConfig builds a GET request, adding If-None-Match when EtagStore holds
 * an ETag for the device language. It runs the request through LoaderOnSubscribe on an IO thread
 * and maps the result on the main thread: a 200 reply becomes a new ConfigResponse, and any other
 * emitted code uses getCacheOrDefault. processResponse and useCachedResponse then choose between
 * onConfigUpdated and onConfigUpdateFailed on the listener. The start and end of each load are
 * reported through LoadingAnalyticsKt.
 */
package com.dradario.custoppromos.loader.fastnetworking;

import rx.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ConfigResponse;
import com.dradario.custoppromos.loader.ConfigLoader;
import com.dradario.custoppromos.loader.ConfigLoaderListener;
import com.dradario.custoppromos.loader.LoadersUtils;
import com.dradario.custoppromos.loader.fastnetworking.reactive.LoaderOnSubscribe;
import com.dradario.custoppromos.loader.fastnetworking.reactive.LoaderResult;
import com.dradario.custoppromos.loader.localization.EtagStore;
import com.dradario.custoppromos.logger.LoadingAnalyticsKt;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.cache.Cache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observer;

public class OkHttpConfigLoader extends ConfigLoader {
    private static final String TAG = "OkHttpConfigLoader";

    private static final String USER_AGENT = "User-Agent";
    private static final String IF_NONE_MATCH_KEY = "If-None-Match";
    private static final String EMPTY_STRING = "";

    private static final String DEV_DIRECTORY = "dev/";
    private static final String CONFIG_URL = "https://config.dradario.xyz/v2/";
    private static final String ANDROID_POSTFIX = "android";
    private static final String DATA_DIR = "data/";


    /**
     * Current application context
     */
    private final Context mContext;
    private final Cache mCache;
    private final Logger mLogger;
    /**
     * When non-empty, getUrl returns this value as-is instead of building one.
     */
    private final String customUrl;
    /**
     * ETags are keyed by the device language, so a reply cached for one language is not
     * revalidated with another language's ETag.
     */
    private final EtagStore mEtags;
    /**
     * Serves both as the cache key and as the asset file name under data/.
     */
    private final String mConfigFile;

    public OkHttpConfigLoader(Context context, String configFile, Cache cache,
                              EtagStore etagStore, Logger logger,
                              String url) {
        mContext = context;
        mCache = cache;
        mLogger = logger;
        mConfigFile = configFile;
        mEtags = etagStore;
        customUrl = url;
    }

    /**
     * Builds a new client for each load, with one timeout for connect, read and write. The
     * application interceptor removes any User-Agent and sets the given one, so each request
     * carries exactly one such header.
     */
    private static OkHttpClient getHttpClient(final String userAgent, long timeoutSecond) {
        return new OkHttpClient().newBuilder()
                .connectTimeout(timeoutSecond, TimeUnit.SECONDS)
                .readTimeout(timeoutSecond, TimeUnit.SECONDS)
                .writeTimeout(timeoutSecond, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request userAgentRequest = chain.request()
                                .newBuilder()
                                .removeHeader(USER_AGENT)
                                .addHeader(USER_AGENT, userAgent)
                                .build();
                        return chain.proceed(userAgentRequest);
                    }
                })
                .build();
    }

    @Override
    protected String getUrl() {
        String url;
        if (!TextUtils.isEmpty(customUrl)) {
            url = customUrl;
        } else {
            StringBuilder urlBuilder = new StringBuilder(CONFIG_URL);
            if (ConfigManager.isDebug()) {
                urlBuilder.append(DEV_DIRECTORY);
            }

            urlBuilder.append(getAppId()).append("_").append(getBuildType()).append("?lang=").append(getLanguage());

            url = urlBuilder.toString();
        }
        return url;
    }

    /**
     * The language code of the current configuration locale is used both as the lang query
     * parameter and as the ETag key.
     */
    private String getLanguage() {
        return mContext.getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    public ConfigResponse getDefault() {
        ConfigResponse default_config;
        try {
            String text = LoadersUtils.getString(mContext.getAssets().open(DATA_DIR + mConfigFile));
            default_config = ConfigResponse.takeDefault(text);
        } catch (IOException e) {
            default_config = ConfigResponse.takeDefault(EMPTY_STRING);
        }
        return default_config;
    }

    @Override
    public void loadConfig(final String url, long timeout, final ConfigLoaderListener listener) {
        // The start event is sent before any check, so each early return below also sends a
        // matching end event with a reason.
        LoadingAnalyticsKt.sendStartLoadingConfig();
        if (listener == null) {
            LoadingAnalyticsKt.sendEndLoadingConfig("no listener");
            return;
        }

        // When offline, the listener is answered synchronously with the cached or default config
        // and no request is made.
        if (!LoadersUtils.isNetworkAvailable(mContext)) {
            listener.onConfigUpdated(getCacheOrDefault());
            LoadingAnalyticsKt.sendEndLoadingConfig("network is not available");
            return;
        }

        Request.Builder builder = new Request.Builder()
                .url(url)
                .get();
        log("Making request to " + url);


        // A 304 reply to this conditional request maps to the stored config in the map step below.
        if (mEtags.hasEtagFor(getLanguage())) {
            String etag = mEtags.getEtagFor(getLanguage());
            mLogger.d(TAG, "added ETag to request : " + etag);
            builder.addHeader(IF_NONE_MATCH_KEY, etag);
        }

        Request request = builder.build();

        OkHttpClient client = getHttpClient(getUserAgent(), timeout);

        // first() takes the single emitted result. subscribeOn runs the blocking call on the IO
        // scheduler, and because observeOn comes before map, both the mapping and the listener
        // callbacks run on the Android main thread.
        LoaderOnSubscribe.createObservable(request, client)
                .first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<LoaderResult, ConfigResponse>() {
                    @Override
                    public ConfigResponse call(LoaderResult backResponse) {
                        ConfigResponse cache;
                        // Only a 200 result carries headers and body. A 304 or another 2xx result
                        // arrives with nulls, so the stored config is used for it.
                        if (backResponse.code == 200) { // server return new data
                            cache = ConfigResponse.fromNetwork(backResponse.headers, backResponse.body);
                        } else { // no new data, fall back to the stored config
                            cache = getCacheOrDefault();
                        }
                        return cache;
                    }
                })
                .subscribe(new Observer<ConfigResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e != null ? e.getMessage() : "undefined";
                        log("onError " + message);

                        useCachedResponse(listener);
                        LoadingAnalyticsKt.sendEndLoadingConfig("error: " + message);
                    }

                    @Override
                    public void onNext(ConfigResponse configResponse) {
                        LoadingAnalyticsKt.sendEndLoadingConfig();
                        processResponse(listener, configResponse);
                    }
                });
    }

    private String getUserAgent() {
        // Example: a system agent "Dalvik/2.1.0", app id "app" and version "1.2" give
        // "Dalvik/2.1.0/app/1.2".
        return System.getProperty("http.agent") + "/" + getAppId() + "/" + getAppVersion();
    }

    /**
     * onConfigUpdateFailed is called only when even the fallback config reports an error.
     */
    void useCachedResponse(ConfigLoaderListener listener) {
        ConfigResponse cache = getCacheOrDefault();
        if (cache.hasError()) {
            listener.onConfigUpdateFailed();
        } else {
            listener.onConfigUpdated(cache);
        }
    }

    /**
     * A response with an error is not passed on; the cache-or-default path runs instead.
     */
    void processResponse(ConfigLoaderListener listener, ConfigResponse backResponse) {
        if (backResponse.hasError()) {
            useCachedResponse(listener);
        } else {
            log("Config received: " + backResponse.getJSON().toString());
            listener.onConfigUpdated(backResponse);
        }
    }

    @Override
    public ConfigResponse getCacheOrDefault() {
        ConfigResponse result = null;
        if (mCache.hasCache(mConfigFile)) {
            log("receive expectedValue cache");
            result = mCache.get(mConfigFile, ConfigResponse.class);

            if (result != null && result.hasError()) { // config has error, ignore to use
                result = null;
            }

        }

        if (result == null) {
            log("use default config");
            result = getDefault();
        }
        return result;
    }

    /**
     * The logger is optional, and messages are dropped when none was given.
     */
    private void log(String msg) {
        if (mLogger != null) {
            mLogger.d("PromoConfigLoader", msg);
        }
    }
}
