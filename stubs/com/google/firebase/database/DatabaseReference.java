/*
 * Offers child, push, writes and removal, but not Firebase's getParent or getRoot.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

/**
 * Stand-in for the Realtime Database reference (see {@link FirebaseDatabase}): a location in the
 * in-memory tree that can be written. A write is stored at once; its completion listener and its
 * Task are answered on the main looper.
 */
public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushCounter;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, join(this.path, path));
    }

    /** A child with a new key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        return child(pushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        return setValue(value, null);
    }

    public Task<Void> setValue(Object value, CompletionListener listener) {
        db.set(path, value);
        return complete(listener);
    }

    public Task<Void> updateChildren(Map<String, Object> children) {
        return updateChildren(children, null);
    }

    public Task<Void> updateChildren(Map<String, Object> children, CompletionListener listener) {
        db.update(path, children);
        return complete(listener);
    }

    public Task<Void> removeValue() {
        return setValue(null, null);
    }

    public Task<Void> removeValue(CompletionListener listener) {
        return setValue(null, listener);
    }

    private Task<Void> complete(final CompletionListener listener) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        db.post(new Runnable() {
            @Override
            public void run() {
                // Completion always reports success here; Firebase can hand a DatabaseError, for
                // example when rules refuse the write.
                if (listener != null) listener.onComplete(null, DatabaseReference.this);
                source.setResult(null);
            }
        });
        return source.getTask();
    }

    static String join(String base, String path) {
        StringBuilder sb = new StringBuilder(base);
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(key);
        }
        return sb.toString();
    }

    private static synchronized String pushId() {
        long now = System.currentTimeMillis();
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--, now >>>= 6) id[i] = PUSH_CHARS.charAt((int) (now & 63));
        long n = pushCounter;
        // The last twelve characters count the pushes made in the same millisecond, starting at
        // zero; Firebase fills them randomly, so ids made here by two processes in the same
        // millisecond can coincide.
        for (int i = 19; i >= 8; i--, n >>>= 6) id[i] = PUSH_CHARS.charAt((int) (n & 63));
        return new String(id);
    }

    @Override
    public String toString() {
        return "db:/" + path;
    }
}
