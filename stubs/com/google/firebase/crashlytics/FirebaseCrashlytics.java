// Stand-in for Firebase Crashlytics, whose backend is absent here: reports and keys go nowhere.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }

    public void setUserId(String identifier) {
    }

    public void setCustomKey(String key, String value) {
    }
}
