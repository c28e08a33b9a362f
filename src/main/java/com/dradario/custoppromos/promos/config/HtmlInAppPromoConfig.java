/*
 * Config for an HTML in-app promo that requires a banner URL. It derives a banner name from that
 * URL and uses the name as the key in the supplied Cache. getHasBannerCache reports whether the
 * banner is already stored under that name. The Context is kept only through a weak reference.
 */
package com.dradario.custoppromos.promos.config;

import android.content.Context;

import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.utils.FileUtilsKt;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class HtmlInAppPromoConfig extends BasePromoConfig {

    @NotNull
    private final Cache cache;
    @NotNull
    private final WeakReference<Context> contextWeak;
    @NotNull
    private final String bannerUrl;
    @NotNull
    private final String bannerName;

    public final Cache getCache() {
        return this.cache;
    }

    public final WeakReference<Context> getContextWeak() {
        return this.contextWeak;
    }

    @NotNull
    public final String getBannerUrl() {
        return this.bannerUrl;
    }

    @NotNull
    public final String getBannerName() {
        return this.bannerName;
    }

    public final boolean getHasBannerCache() {
        // The name derived from the URL, not the URL itself, is the cache key.
        return this.cache.hasCache(this.bannerName);
    }

    public HtmlInAppPromoConfig(@NotNull JSONObject jsonObject, @NotNull Cache cache, @NotNull Context context) {
        super(jsonObject);
        // Each check throws if its argument is null.
        Intrinsics.checkNotNullParameter((Object) jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter((Object) cache, "cache");
        Intrinsics.checkNotNullParameter((Object) context, "context");
        this.cache = cache;
        this.contextWeak = new WeakReference<Context>(context);
        try {
            // Goes through getString, so banner_url may be a plain string or a per-locale object.
            String string = this.getString(jsonObject, BANNER_URL);
            Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(jsonObject, BANNER_URL)");
            this.bannerUrl = string;
        } catch (JSONException e) {
            // A config without banner_url cannot be built, whatever the verbose mode.
            throw new IllegalStateException("Banner url not founded.");
        }
        // Derived after bannerUrl is set, because the file name comes from the URL.
        this.bannerName = FileUtilsKt.getFileName(this.bannerUrl);
    }

    static {
        Companion = new Companion((DefaultConstructorMarker)null);
    }

    private static final String BANNER_URL = "banner_url";
    public static final HtmlInAppPromoConfig.Companion Companion;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
