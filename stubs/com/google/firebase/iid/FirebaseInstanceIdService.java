// Stand-in for Firebase Instance ID, whose push service is absent here: a plain Service; nothing
// refreshes the token, so onTokenRefresh runs only when called.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
