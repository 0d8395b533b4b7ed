package backend;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the chat threads the server keeps in the chat database (the
 * Firebase Realtime Database stand-in, written in-process, as the real server writes its own
 * database). Under "chat": threads/&lt;id&gt;/details {name, type 0, creation-date,
 * creator-entity-id} and threads/&lt;id&gt;/users/&lt;firebase uid&gt; {notification "1"}.
 * A member is named by the firebase_uid of the users row; a user who never signed in to chat has
 * none yet, and is added when the app asks for updateUserThreads after the sign-in.
 * Other handlers that create threads (event chats) use {@link #create}.
 */
public final class ChatThreads {
    private ChatThreads() {
    }

    private static DatabaseReference threads() {
        return FirebaseDatabase.getInstance().getReference("chat/threads");
    }

    /** A new thread named name, created by the creator (a users row), with these users as members. */
    public static String create(String name, Map<String, Object> creator, List<Map<String, Object>> members) {
        DatabaseReference thread = threads().push();
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("name", name);
        details.put("type", 0);
        details.put("creation-date", ServerValue.TIMESTAMP);
        details.put("creator-entity-id", firebaseUid(creator));
        thread.child("details").setValue(details);
        addMembers(thread.getKey(), members);
        return thread.getKey();
    }

    /** Adds the users who are not members yet, with notifications on; members keep their settings. */
    public static void addMembers(String threadId, List<Map<String, Object>> users) {
        Map<String, Object> added = new LinkedHashMap<>();
        for (Map<String, Object> user : users) {
            String uid = firebaseUid(user);
            if (!uid.isEmpty() && FirebaseDatabase.valueAt("chat/threads/" + threadId + "/users/" + uid) == null) {
                added.put(uid + "/notification", "1");
            }
        }
        if (!added.isEmpty()) {
            threads().child(threadId).child("users").updateChildren(added);
        }
    }

    public static void removeMember(String threadId, Map<String, Object> user) {
        String uid = firebaseUid(user);
        if (!uid.isEmpty()) {
            threads().child(threadId).child("users").child(uid).removeValue();
        }
    }

    public static void rename(String threadId, String name) {
        threads().child(threadId).child("details").child("name").setValue(name);
    }

    public static void delete(String threadId) {
        threads().child(threadId).removeValue();
    }

    /** The Firebase uids of the thread's members. */
    public static List<String> members(String threadId) {
        List<String> uids = new ArrayList<>();
        Object users = FirebaseDatabase.valueAt("chat/threads/" + threadId + "/users");
        if (users instanceof Map) {
            for (Object uid : ((Map<?, ?>) users).keySet()) {
                uids.add(String.valueOf(uid));
            }
        }
        return uids;
    }

    /** Whether the member has notifications of the thread on. */
    public static boolean notifies(String threadId, String uid) {
        return "1".equals(String.valueOf(FirebaseDatabase.valueAt("chat/threads/" + threadId + "/users/" + uid + "/notification")));
    }

    static String firebaseUid(Map<String, Object> user) {
        Object uid = user == null ? null : user.get("firebase_uid");
        return uid == null ? "" : String.valueOf(uid);
    }
}
