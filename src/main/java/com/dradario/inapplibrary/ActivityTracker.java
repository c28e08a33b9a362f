/*
 * Keeps a weak reference to the most recently resumed activity so other code can reach the current
 * screen through getActivity. After register adds this object to the application's lifecycle
 * callbacks, each onActivityResumed replaces the reference, and the other callbacks do nothing.
 */
package com.dradario.inapplibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements ActivityProvider, Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so a finished activity can still be garbage collected, after which getActivity returns
     * null.
     */
    private WeakReference<Activity> activityRef;

    public ActivityTracker(Activity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    // Starts without an activity; the next resumed one is picked up.
    public ActivityTracker() {
        this(null);
    }

    public final void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Activity getActivity() {
        return this.activityRef.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Nothing clears the reference on pause or destroy, so the last resumed activity stays
        // reachable until it is collected.
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
