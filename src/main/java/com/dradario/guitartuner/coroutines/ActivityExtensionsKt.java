package com.dradario.guitartuner.coroutines;

import android.app.Activity;
import android.app.AlertDialog;

import com.dradario.guitar.tuner.R;

import kotlin.h0.d.r;

public final class ActivityExtensionsKt {

    public static final void finishSafely(Activity activity) {
        r.f(activity, "$this$finishSafely");
        if (!isFinishedOrDestroyed(activity)) {
            activity.finish();
        }
    }

    /**
     * A null activity counts as finished, so callers skip work on it.
     */
    public static final boolean isFinishedOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static final void makeFullScreenWithoutTitle(Activity activity) {
        r.f(activity, "$this$makeFullScreenWithoutTitle");
        // Feature 1 is no-title and must be requested before the content view is set.
        activity.requestWindowFeature(1);
        activity.getWindow().setFlags(1024, 1024);
        // Clearing 2048, the force-not-fullscreen flag, keeps it from overriding the fullscreen
        // flag set above.
        activity.getWindow().clearFlags(2048);
    }

    public static final void showNoInternetConnection(Activity activity) {
        r.f(activity, "$this$showNoInternetConnection");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(com.tapjoy.sdk.R.string.app_name).setMessage(R.string.no_internet_connection)
                .setPositiveButton(R.string.dialog_ok, DismissClickListener.instance).create();
        dialog.show();
        // Set after show; a touch outside the dialog no longer dismisses it.
        dialog.setCanceledOnTouchOutside(false);
    }
}
