package com.dradario.analytics.common.subsstatepushes.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's FCM service: subscription-state pushes go to FcmMessageHandler, which rebroadcasts
 * them inside the app.
 */
public final class SubsStateFcmService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        new FcmMessageHandler(this).handleMessage(remoteMessage);
    }
}
