/*
 * Three callbacks: start, stop, and a change in whether something is completely visible.
 */
package com.dradario.moreapps.android;

public interface LifecycleListener {
    void onVisibilityChanged(boolean isCompletelyVisible);

    void onStart();

    void onStop();
}
