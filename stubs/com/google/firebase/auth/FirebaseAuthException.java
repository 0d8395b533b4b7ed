/*
 * Extends Exception directly, unlike Firebase's, which extends FirebaseException, so a catch of
 * FirebaseException misses it.
 */
package com.google.firebase.auth;

/** Stand-in for a refused Firebase sign-in (see {@link FirebaseAuth}), with the service's error code. */
public class FirebaseAuthException extends Exception {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
