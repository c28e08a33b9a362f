package com.dradario.guitartuner.coroutines;

import android.content.DialogInterface;

/**
 * Shared no-op handler; its state never changes, so one instance serves every dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do: the dialog closes by itself.
    }
}
