/*
 * Action run when a user acts on a promo; implementations get the activity and a callback that
 * closes the promo.
 */
package com.dradario.custompromos.promos.promo.action;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface PromoAction {
    void perform(Activity activity, Function0<Unit> closePromo);
}
