package com.ralberia.androidchatsdk.firebaseplugin.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralberia.chatsdk.network.BDefines;

/**
 * Part of the small replacement for the chat SDK core: where the chat data lives in the database.
 * Under the root "chat":
 * threads/&lt;thread&gt;/details {name, type, creation-date, creator-entity-id, meta {live-score fields}},
 * threads/&lt;thread&gt;/users/&lt;user&gt; {notification "1"|"0", unread-chat-message},
 * threads/&lt;thread&gt;/messages/&lt;message&gt; {payload, type, date, user-firebase-id, meta {reactions {emoji {user: time}}}},
 * users/&lt;user&gt;/meta {name, pictureURL, pictureURLThumbnail}, users/&lt;user&gt;/online.
 */
public class FirebasePaths {

    public static DatabaseReference firebaseRef() {
        return FirebaseDatabase.getInstance().getReference(BDefines.BRootPath);
    }

    public static DatabaseReference threadRef(String threadId) {
        return firebaseRef().child("threads").child(threadId);
    }

    public static DatabaseReference threadMessagesRef(String threadId) {
        return threadRef(threadId).child("messages");
    }

    public static DatabaseReference userRef(String userId) {
        return firebaseRef().child("users").child(userId);
    }
}
