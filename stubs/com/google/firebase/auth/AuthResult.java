/*
 * Only getUser exists here; Firebase's AuthResult also gives the credential and additional user
 * info.
 */
package com.google.firebase.auth;

/** Stand-in for the result of a Firebase sign-in (see {@link FirebaseAuth}). */
public interface AuthResult {

    FirebaseUser getUser();
}
