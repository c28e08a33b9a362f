/*
 * Takes incoming FCM messages and passes the matching ones on as a local broadcast. handleMessage
 * reads the "pushType" entry from the message data. When it starts with "ua_events_",
 * broadcastPushType sends an explicit Intent to SubsAnalyticsFcmReceiver through the owning
 * FirebaseMessagingService. The Intent carries the push type and, if present, the "value" entry.
 */
package com.dradario.analytics.common.subsstatepushes.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.text.StringsKt;

public final class FcmMessageHandler {
    private final FirebaseMessagingService service;

    public FcmMessageHandler(FirebaseMessagingService firebaseMessagingService) {
        this.service = firebaseMessagingService;
    }

    /**
     * @param value parameter will be put into intent only if non-empty string
     */
    private Intent putNonEmptyExtra(Intent intent, String key, String value) {
        boolean nonEmpty = value != null && value.length() != 0;
        if (nonEmpty) {
            intent.putExtra(key, value);
        }
        return intent;
    }

    private void broadcastPushType(String pushType, String value) {
        // The Intent names SubsAnalyticsFcmReceiver directly and sets a fixed action. "pushType"
        // is always put; "value" is added only when non-empty, so the receiver finds no "value"
        // extra for null or "".
        Intent intent =
                new Intent(this.service, SubsAnalyticsFcmReceiver.class).setAction("com.dradario.analytics.common.subsstatepushes.fcm.SubsAnalyticsFcmReceiver").putExtra(
                        "pushType",
                        pushType
                );
        putNonEmptyExtra(intent, "value", value);
        this.service.sendBroadcast(intent);
    }

    public boolean handleMessage(RemoteMessage remoteMessage) {
        String pushType = remoteMessage.getData().get("pushType");
        // A missing pushType becomes "", which cannot start with the prefix, so such messages
        // return false without a broadcast.
        if (pushType == null) {
            pushType = "";
        }
        // The prefix match is case-sensitive because ignoreCase is false, so "UA_EVENTS_x" is not
        // matched.
        boolean isUrbanAirshipMessage = StringsKt.startsWith(pushType, "ua_events_", false);
        if (isUrbanAirshipMessage) {
            String value = remoteMessage.getData().get("value");
            this.broadcastPushType(pushType, value);
        }
        // True exactly when a broadcast was sent for this message.
        return isUrbanAirshipMessage;
    }
}
