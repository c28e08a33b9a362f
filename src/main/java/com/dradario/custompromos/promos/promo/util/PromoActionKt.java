/*
 * Predicates that classify a PromoEvent: PROMO_CLOSED and PROMO_FAILED_TO_SHOW count as closing,
 * and only PROMO_IMPRESSION counts as showing.
 */
package com.dradario.custompromos.promos.promo.util;

import com.dradario.custompromos.promos.promo.PromoEvent;

public final class PromoActionKt {
    public static final boolean isPromoCloseAction(PromoEvent event) {
        return event == PromoEvent.PROMO_CLOSED || event == PromoEvent.PROMO_FAILED_TO_SHOW;
    }

    public static final boolean isPromoShowAction(PromoEvent event) {
        return event == PromoEvent.PROMO_IMPRESSION;
    }
}
