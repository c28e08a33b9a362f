/*
 * Adapts up to three optional Kotlin function objects into a DialogListener. Each click method
 * invokes the matching one-argument callback with the dialog, and a null callback makes that click
 * do nothing.
 */
package com.dradario.guitartuner.mvp;

import android.app.Dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogCallbacks implements BaseDialogFragment.DialogListener {
    /**
     * Package-visible and final; the positive and negative callbacks receive the Dialog, while the
     * cancel callback takes no argument.
     */
    final Function1 positiveCallback;
    final Function1 negativeCallback;
    final Function0 cancelCallback;

    public DialogCallbacks(Function1 positiveCallback, Function1 negativeCallback, Function0 cancelCallback) {
        this.positiveCallback = positiveCallback;
        this.negativeCallback = negativeCallback;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onNegativeClicked(Dialog dialog) {
        Function1 callback = this.negativeCallback;
        if (callback != null) {
            callback.invoke(dialog);
        }

    }

    @Override
    public void onPositiveClicked(Dialog dialog) {
        Function1 callback = this.positiveCallback;
        if (callback != null) {
            callback.invoke(dialog);
        }

    }
}
