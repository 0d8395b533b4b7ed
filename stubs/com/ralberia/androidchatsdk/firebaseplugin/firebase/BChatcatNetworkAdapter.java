package com.ralberia.androidchatsdk.firebaseplugin.firebase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.DataChangeEvent;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers.BThreadWrapper;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.event.ChatMessageFailedEvent;
import com.ralberia.chatsdk.event.ChatPushNotificationEvent;
import com.ralberia.chatsdk.network.AbstractNetworkAdapter;
import com.ralberia.chatsdk.object.BError;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the small replacement for the chat SDK core: the chat backend on Firebase. Accounts go
 * through Firebase Authentication; threads, members, messages, reactions and user names live in
 * the Realtime Database at the places FirebasePaths names. Sending a message adds one to the
 * unread count of every other member and posts ChatPushNotificationEvent for the push fan-out.
 */
public class BChatcatNetworkAdapter extends AbstractNetworkAdapter {

    public BChatcatNetworkAdapter(Context context) {
        // a new adapter (app start) follows no thread yet
        BThreadWrapper.offAll();
    }

    @Override
    public Promise<Object, BError, Void> authenticateWithMap(Map<String, Object> details) {
        final Deferred<Object, BError, Void> deferred = new DeferredObject<>();
        Object type = details.get(LOGIN_TYPE);
        String email = (String) details.get(LOGIN_EMAIL);
        String password = (String) details.get(LOGIN_PASSWORD);
        Task<AuthResult> task;
        if (type instanceof Number && ((Number) type).intValue() == LOGIN_TYPE_REGISTER) {
            task = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        } else if (type instanceof Number && ((Number) type).intValue() == LOGIN_TYPE_PASSWORD) {
            task = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
        } else {
            return deferred.reject(new BError("Unknown login type " + type)).promise();
        }
        task.addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> result) {
                if (!result.isSuccessful()) {
                    deferred.reject(new BError(result.getException() == null ? "Sign-in failed" : result.getException().getMessage()));
                    return;
                }
                BUser user = currentUserModel();
                readUserMeta(user, null);
                deferred.resolve(user);
            }
        });
        return deferred.promise();
    }

    @Override
    public BUser currentUserModel() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : DaoCore.fetchOrCreateEntityWithEntityID(BUser.class, user.getUid());
    }

    @Override
    public Promise<BUser, BError, Void> pushUser() {
        final Deferred<BUser, BError, Void> deferred = new DeferredObject<>();
        final BUser user = currentUserModel();
        if (user == null) return deferred.reject(new BError("Not signed in")).promise();
        DaoCore.updateEntity(user);
        Map<String, Object> meta = new HashMap<>();
        meta.put("name", user.getMetaName());
        meta.put("pictureURL", user.getMetaPictureUrl());
        meta.put("pictureURLThumbnail", user.getMetaPictureThumbnail());
        FirebasePaths.userRef(user.getEntityID()).child("meta").updateChildren(meta, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error == null) deferred.resolve(user);
                else deferred.reject(new BError(error.getMessage()));
            }
        });
        return deferred.promise();
    }

    @Override
    public Promise<BThread, BError, Void> pushThread(final BThread thread) {
        final Deferred<BThread, BError, Void> deferred = new DeferredObject<>();
        Map<String, Object> details = new HashMap<>();
        // what the model does not know stays as it is in the database; metadata is replaced
        if (thread.getName() != null) details.put("name", thread.getName());
        if (thread.getType() != null) details.put("type", thread.getType());
        if (thread.getCreatorEntityId() != null) details.put("creator-entity-id", thread.getCreatorEntityId());
        details.put("meta", thread.getMetaMap());
        FirebasePaths.threadRef(thread.getEntityID()).child("details").updateChildren(details, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error == null) deferred.resolve(thread);
                else deferred.reject(new BError(error.getMessage()));
            }
        });
        return deferred.promise();
    }

    @Override
    public Promise<BThread, BError, Void> createPrivateThreadWithName(String name) {
        final Deferred<BThread, BError, Void> deferred = new DeferredObject<>();
        final BUser user = currentUserModel();
        if (user == null) return deferred.reject(new BError("Not signed in")).promise();
        DatabaseReference ref = FirebasePaths.firebaseRef().child("threads").push();
        final BThread thread = DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, ref.getKey());
        thread.setName(name);
        thread.setType(BThread.Type.Private);
        thread.setCreator(user);
        thread.setCreationDate(new Date());
        DaoCore.updateEntity(thread);
        Map<String, Object> details = new HashMap<>();
        details.put("name", name);
        details.put("type", BThread.Type.Private);
        details.put("creation-date", ServerValue.TIMESTAMP);
        details.put("creator-entity-id", user.getEntityID());
        ref.child("details").setValue(details, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference r) {
                if (error != null) {
                    deferred.reject(new BError(error.getMessage()));
                    return;
                }
                addUsersToThread(thread, user).then(new org.jdeferred.DoneCallback<BThread>() {
                    @Override
                    public void onDone(BThread result) {
                        deferred.resolve(result);
                    }
                }, new org.jdeferred.FailCallback<BError>() {
                    @Override
                    public void onFail(BError e) {
                        deferred.reject(e);
                    }
                });
            }
        });
        return deferred.promise();
    }

    @Override
    public Promise<BThread, BError, Void> addUsersToThread(final BThread thread, final BUser... users) {
        final Deferred<BThread, BError, Void> deferred = new DeferredObject<>();
        final DatabaseReference usersRef = FirebasePaths.threadRef(thread.getEntityID()).child("users");
        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // a new member gets notifications on; one already there keeps its settings
                Map<String, Object> added = new HashMap<>();
                for (BUser user : users) {
                    if (!snapshot.hasChild(user.getEntityID())) added.put(user.getEntityID() + "/notification", "1");
                }
                usersRef.updateChildren(added, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError error, DatabaseReference ref) {
                        if (error != null) {
                            deferred.reject(new BError(error.getMessage()));
                            return;
                        }
                        for (BUser user : users) thread.addUser(user.getEntityID());
                        DaoCore.updateEntity(thread);
                        deferred.resolve(thread);
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                deferred.reject(new BError(error.getMessage()));
            }
        });
        return deferred.promise();
    }

    @Override
    public Promise<BMessage, BError, Void> sendMessage(final BThread thread, String payload, int type, final String chatType) {
        final Deferred<BMessage, BError, Void> deferred = new DeferredObject<>();
        final BUser user = currentUserModel();
        if (user == null) return deferred.reject(new BError("Not signed in")).promise();
        DatabaseReference ref = FirebasePaths.threadMessagesRef(thread.getEntityID()).push();
        final BMessage message = DaoCore.fetchOrCreateEntityWithEntityID(BMessage.class, ref.getKey());
        message.setText(payload);
        message.setType(type);
        message.setDate(new Date());
        message.setSender(user.getId());
        message.setThreadDaoId(thread.getId());
        DaoCore.updateEntity(message);
        EventBus.getDefault().post(new DataChangeEvent(thread.getEntityID()));
        Map<String, Object> values = new HashMap<>();
        values.put("payload", payload);
        values.put("type", type);
        values.put("date", ServerValue.TIMESTAMP);
        values.put("user-firebase-id", user.getEntityID());
        ref.setValue(values, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference r) {
                if (error != null) {
                    EventBus.getDefault().post(new ChatMessageFailedEvent(thread.getEntityID()));
                    deferred.reject(new BError(error.getMessage()));
                    return;
                }
                thread.setLastMessageAdded(message.getDate());
                DaoCore.updateEntity(thread);
                countUnread(thread.getEntityID(), user.getEntityID());
                EventBus.getDefault().post(new ChatPushNotificationEvent(message, thread, chatType));
                deferred.resolve(message);
            }
        });
        return deferred.promise();
    }

    /** Adds one to unread-chat-message of every member of the thread but the sender. */
    private void countUnread(String threadId, final String senderId) {
        final DatabaseReference usersRef = FirebasePaths.threadRef(threadId).child("users");
        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Map<String, Object> counts = new HashMap<>();
                for (DataSnapshot member : snapshot.getChildren()) {
                    if (member.getKey().equals(senderId)) continue;
                    Object unread = member.child("unread-chat-message").getValue();
                    long count = unread instanceof Number ? ((Number) unread).longValue() : 0;
                    counts.put(member.getKey() + "/unread-chat-message", count + 1);
                }
                if (!counts.isEmpty()) usersRef.updateChildren(counts);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** Reads the name and pictures a user published; then posts DataChangeEvent for threadId, if any. */
    public static void readUserMeta(final BUser user, final String threadId) {
        if (user == null) return;
        FirebasePaths.userRef(user.getEntityID()).child("meta").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (!snapshot.exists()) return;
                Object name = snapshot.child("name").getValue();
                Object picture = snapshot.child("pictureURL").getValue();
                Object thumbnail = snapshot.child("pictureURLThumbnail").getValue();
                if (name != null) user.setMetaName(String.valueOf(name));
                if (picture != null) user.setMetaPictureUrl(String.valueOf(picture));
                if (thumbnail != null) user.setMetaPictureThumbnail(String.valueOf(thumbnail));
                DaoCore.updateEntity(user);
                if (threadId != null) EventBus.getDefault().post(new DataChangeEvent(threadId));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /** Marks the user reachable in the database. */
    @Override
    public void goOnline() {
        BUser user = currentUserModel();
        if (user != null) FirebasePaths.userRef(user.getEntityID()).child("online").setValue(true);
    }

    /** Signs out and marks the user unreachable, so no chat reaches this device any more. */
    @Override
    public void logout() {
        BUser user = currentUserModel();
        if (user != null) FirebasePaths.userRef(user.getEntityID()).child("online").removeValue();
        logoutWithouUnsubscribeToPushChannel();
    }

    /** Signs out and stops following threads, leaving the user reachable. */
    @Override
    public void logoutWithouUnsubscribeToPushChannel() {
        BThreadWrapper.offAll();
        FirebaseAuth.getInstance().signOut();
    }
}
