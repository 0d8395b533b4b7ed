// Stand-in for Firebase (firebase-common), whose project config and backend are absent here:
// initializeApp only makes the default app object.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT_APP;
    }
}
