/*
 * Promo action whose only effect is to run the supplied close callback; it neither reads the
 * activity nor opens anything.
 */
package com.dradario.custompromos.promos.promo.action;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseOnlyPromoAction implements PromoAction {
    @Override // com.dradario.custompromos.promos.promo.action.PromoAction
    public void perform(Activity activity, Function0<Unit> closePromo) {
        closePromo.invoke();
    }
}
