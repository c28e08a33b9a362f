/*
 * No-op dialog button listener, reused through its single INSTANCE. AlertDialog still dismisses
 * itself when the button is pressed.
 */
package com.dradario.guitartuner.platform;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
    public static final CloseClickListener INSTANCE = new CloseClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
