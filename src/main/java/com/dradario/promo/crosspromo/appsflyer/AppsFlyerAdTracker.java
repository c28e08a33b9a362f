/*
 * Reports a cross-promotion click by building an AppsFlyer click URL for the promoted app and
 * handing it, with that app's package name, to CrossPromoTracker. track first checks the AppsFlyer
 * waitForCustomerId flag; when it is set, the placement's own URL is passed instead of a tracking
 * link. Otherwise buildParams collects the donor name, the encoded placement URL, the ad set, an
 * optional card or creative label and the donor package into an ordered map. ParamEntryFormatter
 * renders that map as &key=value pairs appended to the base URL.
 */
package com.dradario.promo.crosspromo.appsflyer;

import android.content.Context;

import com.appsflyer.AppsFlyerProperties;
import com.dradario.promo.crosspromo.AdTracker;
import com.dradario.promo.crosspromo.CrossPromoApp;
import com.dradario.promo.crosspromo.Placement;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unused")
public final class AppsFlyerAdTracker implements AdTracker {

    /**
     * Application context, so the tracker does not hold on to an activity that was passed in.
     */
    private final Context appContext;

    /**
     * Context is stored as application context
     */
    public AppsFlyerAdTracker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context.getApplicationContext();
    }

    private AppsFlyerProperties getAppsFlyerProperties() {
        AppsFlyerProperties properties = AppsFlyerProperties.getInstance();
        Intrinsics.checkNotNullExpressionValue(properties, "AppsFlyerProperties.getInstance()");
        return properties;
    }

    private boolean isWaitingForCustomerId() {
        return getAppsFlyerProperties().getBoolean("waitForCustomerId", false);
    }

    /**
     * LinkedHashMap keeps insertion order, so parameters appear in the URL as c, af_sub1,
     * af_adset, an optional af_ad, then af_siteid. Only the donor name and the placement URL are
     * URL-encoded; the ad set, creative and package name go in as they are.
     */
    private Map buildParams(Placement placement, CrossPromoApp donor) {
        try {
            String encodedUrl = URLEncoder.encode(placement.getUrl(), "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encodedUrl, "URLEncoder.encode(placement.url, \"UTF-8\")");

            Map params = new LinkedHashMap();
            params.put("c", URLEncoder.encode(donor.getName(), "UTF-8"));
            params.put("af_sub1", encodedUrl);
            params.put("af_adset", placement.getAdSet());

            if (placement instanceof Placement.MoreApps) {
                // Cards are reported one-based: cardIndex 2 gives af_ad=card_3.
                params.put("af_ad", "card_" + (((Placement.MoreApps) placement).getCardIndex() + 1));
            }
            if (placement instanceof Placement.Custom) {
                params.put("af_ad", ((Placement.Custom) placement).getCreative());
            }

            params.put("af_siteid", donor.getPackageName());

            return params;
        } catch (Throwable throwable) {
            // Any throwable from encoding reaches track's caller unchanged, including the checked
            // UnsupportedEncodingException that URLEncoder.encode declares.
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void track(CrossPromoApp donor, CrossPromoApp promoted, Placement placement) {
        Intrinsics.checkNotNullParameter(donor, "donor");
        Intrinsics.checkNotNullParameter(promoted, "promoted");
        Intrinsics.checkNotNullParameter(placement, "placement");

        // Skip tracking while AppsFlyer waits for a customer id; the store page still opens
        if (isWaitingForCustomerId()) {
            new CrossPromoTracker(appContext).execute(placement.getUrl(), promoted.getPackageName());
            return;
        }

        String trackingUrl = "https://app.appsflyer.com/" + promoted.getPackageName() + "?pid=cross_promo";
        // Empty separator, prefix and postfix with no limit simply concatenate each formatted
        // entry, so the result reads like
        // .../pkg?pid=cross_promo&c=MyApp&af_sub1=...&af_adset=popups&af_siteid=donorpkg.
        String params = CollectionsKt.joinToString(buildParams(placement, donor).entrySet(), "", "", "", -1, "...", ParamEntryFormatter.INSTANCE);

        Context appContext = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");

        new CrossPromoTracker(appContext).execute(trackingUrl + params, promoted.getPackageName());
    }

    // Rethrows the caught exception as is, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
