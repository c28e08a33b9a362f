package com.dradario.guitartuner.mvp;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Adapts optional lambdas to DialogListener. A null callback is skipped, and the Unit it returns
 * is ignored.
 */
public final class DialogCallbacks implements BaseDialogFragment.DialogListener {
    final Function1 dismissCallback;
    final Function1 showCallback;
    final Function0 cancelCallback;

    public DialogCallbacks(Function1 dismissCallback, Function1 showCallback, Function0 cancelCallback) {
        this.dismissCallback = dismissCallback;
        this.showCallback = showCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        Function1 callback = this.showCallback;
        if (callback != null) {
            // The dialog is passed through unchanged; callbacks run only for their side effects.
            Unit result = (Unit)callback.invoke(dialog);
        }

    }

    @Override
    public void onDialogDismissed(Dialog dialog) {
        Function1 callback = this.dismissCallback;
        if (callback != null) {
            Unit result = (Unit)callback.invoke(dialog);
        }

    }
}
