/*
 * Promo action that opens its URL through UrlUtils and then closes the promo.
 */
package com.dradario.custompromos.promos.promo.action;

import android.app.Activity;

import lib.common.promos.util.UrlUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UrlPromoAction implements PromoAction {
    private final String url;

    public UrlPromoAction(String url) {
        this.url = url;
    }

    @Override
    public void perform(Activity activity, Function0<Unit> closePromo) {
        // The url is passed on without a null check, unlike OptionalUrlPromoAction.
        UrlUtils.openUrl(activity, url);
        closePromo.invoke();
    }
}
