/*
 * Pairs an activity with a lifecycle state, holding the activity weakly so it can be collected,
 * after which get() returns null.
 */
package com.dradario.custoppromos.rxbinding;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityState {
    public final WeakReference<Activity> activity;
    public final State state;

    public ActivityState(Activity activity, State state) {
        this.activity = new WeakReference<>(activity);
        this.state = state;
    }

    public enum State {
        CREATED,
        RESUMED,
        PAUSED,
        DESTROYED
    }
}
