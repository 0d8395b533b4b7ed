// Stand-in for the Facebook SDK, which needs a Facebook app id and the Graph API (absent here):
// logging settings have no effect, as nothing is sent.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
