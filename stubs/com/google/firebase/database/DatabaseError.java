/*
 * Has no toException or error-code constants, unlike Firebase's DatabaseError.
 */
package com.google.firebase.database;

/** Stand-in for the Realtime Database error (see {@link FirebaseDatabase}). */
public class DatabaseError {

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
