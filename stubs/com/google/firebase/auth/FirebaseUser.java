/*
 * Offers only getUid and getEmail, far fewer methods than Firebase's user.
 */
package com.google.firebase.auth;

/** Stand-in for the signed-in Firebase user (see {@link FirebaseAuth}). */
public class FirebaseUser {

    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "FirebaseUser " + uid + " <" + email + ">";
    }
}
