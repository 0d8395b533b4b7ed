// Stand-in for Firebase Cloud Messaging, whose push service is absent here: a push message made from
// a Bundle of its data; toIntent() hands the data on as Intent extras.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Intent toIntent() {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return intent;
    }
}
