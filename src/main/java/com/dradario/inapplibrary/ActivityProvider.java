package com.dradario.inapplibrary;

import android.app.Activity;

/**
 * Gives the activity a purchase flow is launched from.
 */
public interface ActivityProvider {

    Activity getActivity();
}
