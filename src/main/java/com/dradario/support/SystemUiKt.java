/*
 * Helpers that put an activity into fullscreen. hideStatusBar requests a window feature and sets
 * window flags, and like any requestWindowFeature call it must run before the content view is set.
 * hideNavigation sets decor view visibility flags. hideNavigationOnFocus applies those flags again
 * each time the window regains focus, and hideSystemUi calls both helpers.
 */
package com.dradario.support;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public final class SystemUiKt {
    public static final void hideNavigation(Activity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$hideNavigation");
        Window window = receiver.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // immersive sticky, fullscreen, hidden navigation
        decorView.setSystemUiVisibility(4102);
    }

    public static final void hideNavigationOnFocus(Activity receiver, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(receiver, "$this$hideNavigationOnFocus");

        if (hasFocus) {
            // Acts only when focus is gained; losing focus leaves the current flags untouched.
            SystemUiKt.hideNavigation(receiver);
        }
    }

    public static final void hideStatusBar(Activity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$hideStatusBar");

        // requestWindowFeature must be called before setContentView, otherwise Android throws.
        receiver.requestWindowFeature(1);
        receiver.getWindow().setFlags(1024, 1024);
        receiver.getWindow().clearFlags(2048);
    }

    public static final void hideSystemUi(Activity receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$hideSystemUi");

        SystemUiKt.hideStatusBar(receiver);
        SystemUiKt.hideNavigation(receiver);
    }
}
