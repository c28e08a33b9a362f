/*
 * Kotlin function reference that lets a PromoAction close an AlertDialogPromo: invoking it calls
 * closeDialogWithClickAction on the wrapped promo.
 */
package com.dradario.custompromos.promos.promo.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CloseDialogFunction extends FunctionReferenceImpl implements Function0 {
    public final void closeDialog() {
        ((AlertDialogPromo) receiver).closeDialogWithClickAction();
    }

    @Override
    public Object invoke() {
        closeDialog();
        return Unit.INSTANCE;
    }

    /**
     * Zero-arity reference bound to the promo, which the cast in closeDialog relies on.
     */
    CloseDialogFunction(AlertDialogPromo receiver) {
        super(0, receiver, AlertDialogPromo.class, "closeDialogWithClickAction", "closeDialogWithClickAction()V", 0);
    }
}
