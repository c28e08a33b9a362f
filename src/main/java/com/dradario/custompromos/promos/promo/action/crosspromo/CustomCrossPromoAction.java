/*
 * Promo action that tries to hand a promoted app's URL to a CrossPromoOpener, and opens the URL
 * directly when that is not possible. perform passes the activity's package to openCrossPromo.
 * openCrossPromo matches the URL against the known CrossPromoApp list through containsPackage,
 * then either calls the opener or logs why it could not. The URL is wrapped as a UrlCrossPromo
 * once, in the constructor, and reused on every perform. On either path, closePromo runs last.
 */
package com.dradario.custompromos.promos.promo.action.crosspromo;

import android.app.Activity;

import app.config.logging.AppLogger;

import com.dradario.custompromos.promos.promo.action.PromoAction;
import com.dradario.promo.crosspromo.CrossPromo;
import com.dradario.promo.crosspromo.CrossPromoApp;
import com.dradario.promo.crosspromo.CrossPromoOpener;

import lib.common.promos.util.UrlUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CustomCrossPromoAction implements PromoAction {
    private final AppLogger logger;
    private final CrossPromoOpener customCrossPromoOpener;

    /**
     * Raw URL kept for the fallback path, where it is opened without the opener.
     */
    private final String promotedAppUrl;

    private final CrossPromo crossPromoUrl;

    public CustomCrossPromoAction(AppLogger logger, CrossPromoOpener customCrossPromoOpener, String promotedAppUrl) {
        this.logger = logger;
        this.customCrossPromoOpener = customCrossPromoOpener;
        this.promotedAppUrl = promotedAppUrl;

        this.crossPromoUrl = new CrossPromo.UrlCrossPromo(promotedAppUrl);
    }

    private final void logMessage(String message) {
        logger.verbose("CustomCrossPromoActionStrategy", message);
    }

    /**
     * Returns true only when the opener was called. The first app in getApps() order whose package
     * occurs in the URL wins, and the scan stops there even if a later app would also match.
     */
    private final boolean openCrossPromo(CrossPromoOpener opener, String currentAppPackage, CrossPromo promo) {
        CrossPromoApp currentApp = CrossPromoApp.Companion.findOrCustom(currentAppPackage);
        CrossPromoApp promotedApp = null;

        for (CrossPromoApp app : CrossPromoApp.Companion.getApps()) {
            if (containsPackage(promo.getUrl(), app.getPackageName())) {
                promotedApp = app;
                break;
            }
        }

        // A match on the app that is already running counts as no match, so perform falls back to
        // opening the plain URL.
        if (promotedApp != null && Intrinsics.areEqual(promotedApp.getPackageName(), currentAppPackage)) {
            promotedApp = null;
        }

        boolean foundApp = promotedApp != null;
        if (foundApp) {
            opener.open(currentApp, promotedApp, promo);
        } else {
            logMessage("Can't find promoted app for url: " + promo.getUrl() + ". Current app package: " + currentAppPackage);
        }
        return foundApp;
    }

    private final boolean containsPackage(String crossPromoUrl, String packageName) {
        // Only -1 is treated as a miss. The character at index plus the package length is then
        // read with getOrNull, which gives null past the end of the URL. For example, if the index
        // points at com.dradario.guitar inside a URL holding com.dradario.guitar.tuner, the next
        // character is '.', so the guitar package does not match.
        int index = StringsKt.d0(crossPromoUrl, packageName, 0, true, 2, null);
        Character next = StringsKt.getOrNull(crossPromoUrl, index + packageName.length());
        // Url contains package if package index is found and package with the matching
        // name is not followed with dot symbol.
        return index != -1 && (next == null || next != '.');
    }

    @Override
    public void perform(Activity activity, Function0<Unit> closePromo) {
        // This false covers both an unknown app and a URL for the current app.
        if (!openCrossPromo(customCrossPromoOpener, activity.getPackageName(), crossPromoUrl)) {
            logMessage("Can't open cross promo with custom opener. Falling back to regular url opening.");
            UrlUtils.openUrl(activity, promotedAppUrl);
        }
        closePromo.invoke();
    }
}
