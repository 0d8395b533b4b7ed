package com.google.firebase.database;

/** Stand-in for the Realtime Database value listener (see {@link FirebaseDatabase}). */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
