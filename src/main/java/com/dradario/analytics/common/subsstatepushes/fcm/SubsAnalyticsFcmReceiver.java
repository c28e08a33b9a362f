/*
 * Logs each received subscription-state broadcast as a push event, taking its type and value from
 * intent extras.
 */
package com.dradario.analytics.common.subsstatepushes.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the subscription-state pushes FcmMessageHandler rebroadcasts and logs each one through
 * the app's FcmComponent.
 */
public final class SubsAnalyticsFcmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pushType = intent.getStringExtra("pushType");
        Context app = context.getApplicationContext();
        // Pushes without a type are dropped silently, as are all pushes when the application
        // object is not an FcmComponentProvider; the value extra may be null.
        if (pushType == null || !(app instanceof FcmComponentProvider)) {
            return;
        }
        ((FcmComponentProvider) app).getComponent().logPushEvent(pushType, intent.getStringExtra("value"));
    }
}
