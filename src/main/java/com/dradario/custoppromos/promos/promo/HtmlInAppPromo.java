/*
 * Promo whose content is an HTML banner kept in the config's cache. When the config reports no
 * cached banner, the constructor starts downloading the banner URL on an IO thread. The first
 * result is handled on the main thread: the banner saved last time is removed from the cache, the
 * new body is stored under the config's banner name, and that name is recorded in user options so
 * the next download can remove it. handleShow itself draws nothing.
 */
package com.dradario.custoppromos.promos.promo;

import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dradario.custoppromos.loader.fastnetworking.reactive.LoaderOnSubscribe;
import com.dradario.custoppromos.loader.fastnetworking.reactive.LoaderResult;
import com.dradario.custoppromos.promos.config.HtmlInAppPromoConfig;
import com.dradario.custoppromos.utils.UserOptionsUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

public final class HtmlInAppPromo extends BasePromo<HtmlInAppPromoConfig> {

    /**
     * Exists only to expose the log tag; its constructor argument is ignored.
     */
    public static final Companion Companion = new Companion(null);

    public HtmlInAppPromo(HtmlInAppPromoConfig config) {
        super(config);
        // Rejects a null config with an exception before any download is started.
        Intrinsics.checkNotNullParameter(config, "config");
        // Each construction without a cached banner starts its own request.
        if (!config.getHasBannerCache()) {
            loadAndSaveBanner();
        }
    }

    private final void loadAndSaveBanner() {
        final String url = config.getBannerUrl();
        Log.d(Companion.getTAG(), "Start loading html banner from " + url + ".");
        // first() keeps only the first LoaderResult. The request runs on Schedulers.io(), and the
        // callbacks run on the Android main thread.
        LoaderOnSubscribe.createObservable(
                new Request.Builder()
                        .url(url)
                        .get()
                        .build(),
                new OkHttpClient()
        ).first()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoaderResult>() {
                    @Override
                    public final void onCompleted() {
                        Log.d(Companion.getTAG(), "Loading html banner from " + url + " finished successfully.");
                    }

                    @Override
                    public final void onError(Throwable e) {
                        Log.e(Companion.getTAG(), "Error has occurred during loading html banner from "
                                + url, e);
                    }

                    @Override
                    public final void onNext(LoaderResult response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        String body = response.body;
                        // A null body leaves the cached banner as it was.
                        if (body != null) {
                            updateBannerCache(body);
                        }
                    }
                });

    }

    /**
     * Does nothing once the config's context has been collected; the caller ignores the returned
     * context.
     */
    private final Context updateBannerCache(String banner) {
        Context context = ((HtmlInAppPromoConfig) config).getContextWeak().get();
        if (context != null) {
            Context it = context;
            removePreviousBanner(it);
            saveNewBanner(it, banner);
        }

        return context;
    }

    private final Unit removePreviousBanner(Context context) {
        // Reads the name recorded by the previous saveNewBanner. When no name was recorded,
        // nothing is cleaned and null is returned, which callers ignore.
        String htmlBannerName = UserOptionsUtil.getHtmlBannerName(context);
        if (htmlBannerName != null) {
            config.getCache().clean(htmlBannerName);
            return Unit.INSTANCE;
        }
        return null;
    }

    private final void saveNewBanner(Context context, String banner) {
        HtmlInAppPromoConfig config = this.config;
        // Recording the name after the put is what lets the next replacement find this entry.
        config.getCache().put(config.getBannerName(), banner);
        UserOptionsUtil.saveHtmlBannerName(context, config.getBannerName() );
    }

    @Override
    protected final void handleShow(Activity activity, int clickCount) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTAG() {
            return TAG;
        }

    }

    /**
     * Set in the static block below, which falls back to an empty tag if getSimpleName returns
     * null.
     */
    private static final String TAG;
    static {
        String simpleName = HtmlInAppPromo.class.getSimpleName();
        TAG = simpleName != null ? simpleName : "";
    }


}
