/*
 * Checks are looser than Firebase's: getInstance works without an initialized FirebaseApp, and a
 * null or empty e-mail or password gives a failed Task, where Firebase throws
 * IllegalArgumentException at the call.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication (the service can't be had here): e-mail and password
 * accounts kept in memory for the process. Creating an account signs it in; signing in refuses an
 * unknown e-mail or a wrong password. Tasks are answered on the main looper, as the real client does.
 * For tests: {@link #reset()} forgets every account and signs out.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final Map<String, String[]> accounts = new HashMap<>(); // e-mail -> {uid, password}
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    /** For tests: forgets every account and signs out. */
    public static synchronized void reset() {
        instance = new FirebaseAuth();
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            String key = email == null ? "" : email.trim().toLowerCase();
            if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                return answer(null, new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
            if (password == null || password.length() < 6)
                return answer(null, new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid."));
            if (accounts.containsKey(key))
                return answer(null, new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
            String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
            accounts.put(key, new String[]{uid, password});
            return answer(new FirebaseUser(uid, key), null);
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            String key = email == null ? "" : email.trim().toLowerCase();
            String[] account = accounts.get(key);
            if (account == null)
                return answer(null, new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
            if (!account[1].equals(password))
                return answer(null, new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
            return answer(new FirebaseUser(account[0], key), null);
        }
    }

    private Task<AuthResult> answer(final FirebaseUser user, final FirebaseAuthException error) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    source.setException(error);
                    return;
                }
                synchronized (FirebaseAuth.this) {
                    currentUser = user;
                }
                source.setResult(new AuthResult() {
                    @Override
                    public FirebaseUser getUser() {
                        return user;
                    }
                });
            }
        });
        return source.getTask();
    }
}
