// Stand-in for the Facebook SDK, which needs a Facebook app id and the Graph API (absent here):
// nobody can log in to Facebook, so there is no current token.
package com.facebook;

public final class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }
}
