/*
 * Compares the running device's API level with a given minimum, with a shortcut for Lollipop.
 */
package com.dradario.moreapps.android;

import android.os.Build;

public final class ApiLevel {

    public static final boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static final boolean isLollipopOrLater() {
        return isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }
}
