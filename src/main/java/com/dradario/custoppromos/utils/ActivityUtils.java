package com.dradario.custoppromos.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ActivityUtils {
    /**
     * Hides status bar.
     *
     * @param activity Activity whose status bar must to hide.
     */
    public static final void hideStatusBar(final Activity activity) {
        if (isFinishingOrDestroyed(activity) || activity == null) {
            return;
        }

        // Android only accepts a window feature request before the content view is set, so call
        // this before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = activity.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Clearing this flag keeps it from overriding the fullscreen flag just set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * Check activity whether it is terminating.
     *
     * @param activity Activity to check.
     * @return True if activity is null, finishing or destroyed, and false otherwise.
     */
    public static final boolean isFinishingOrDestroyed(final Activity activity) {
        // isDestroyed exists only from API 17, so below that only finishing is checked.
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
    }

    /**
     * Hides navigation bar.
     *
     * @param activity Activity whose navigation bar must to hide.
     */
    public static final void hideNavigation(final Activity activity) {
        if (isFinishingOrDestroyed(activity) || activity == null) {
            return;
        }

        // Only the navigation bar is hidden below API 16. Fullscreen is added from 16 and sticky
        // immersive from 19. Without sticky immersive the bars return on the first touch.
        int options = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= 16) {
            options = options | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            options = options | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        final Window window = activity.getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(options);
            }
        }
    }
}
