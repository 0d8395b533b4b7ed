// Stand-in for Firebase Cloud Messaging, whose push service is absent here: a plain Service whose
// onMessageReceived a test (or the app) calls with a RemoteMessage it builds.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }
}
