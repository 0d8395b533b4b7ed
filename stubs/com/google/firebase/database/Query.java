package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database query (see {@link FirebaseDatabase}): a location whose value
 * listeners are called on the main looper with its current value, then after each change to it.
 */
public class Query {

    /**
     * This stub has no ordering, limits or filters, so a query always covers its whole location.
     */
    final FirebaseDatabase db;
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.addListener(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(path, listener);
    }
}
