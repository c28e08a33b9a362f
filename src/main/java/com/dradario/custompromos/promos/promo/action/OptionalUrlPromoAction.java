/*
 * Promo action that opens its URL through UrlUtils with the current activity when one was given,
 * and then always closes the promo.
 */
package com.dradario.custompromos.promos.promo.action;

import android.app.Activity;

import lib.common.promos.util.UrlUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalUrlPromoAction implements PromoAction {
    private final String url;

    public OptionalUrlPromoAction(String url) {
        this.url = url;
    }

    @Override
    public void perform(Activity activity, Function0<Unit> closePromo) {
        String prom = url;
        // A null url skips opening, but the promo is still closed below.
        if (prom != null) {
            UrlUtils.openUrl(activity, prom);
        }
        closePromo.invoke();
    }
}
