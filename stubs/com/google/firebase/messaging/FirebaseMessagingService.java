// Stand-in for Firebase Messaging's FirebaseMessagingService: a plain Service with the two
// callbacks an FCM service overrides. Nothing delivers pushes on this machine; tests call
// onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
