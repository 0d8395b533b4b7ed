package com.ralberia.androidchatsdk.firebaseplugin.firebase.wrappers;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.BChatcatNetworkAdapter;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.FirebasePaths;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.DataChangeEvent;
import com.ralberia.androidchatsdk.firebaseplugin.firebase.event.ThreadOffEvent;
import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.event.ThreadEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the small replacement for the chat SDK core: keeps the stored copy of one thread in step
 * with the database. on() follows its details (posting ThreadEvent), messagesOn() its messages and
 * usersOn() its members (posting DataChangeEvent). Each is set up once per thread until off().
 */
public class BThreadWrapper {

    private static final Map<String, Map<String, Listener>> active = new HashMap<>();

    private final String entityId;
    private final BThread model;

    private static final class Listener {
        final Query query;
        final ValueEventListener listener;

        Listener(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    private interface OnValue {
        void onValue(DataSnapshot snapshot);
    }

    public BThreadWrapper(String entityId) {
        this.entityId = entityId;
        this.model = DaoCore.fetchOrCreateEntityWithEntityID(BThread.class, entityId);
    }

    public BThread getModel() {
        return model;
    }

    /** Takes the values of threads/&lt;id&gt;/details into the model (not stored yet). */
    public void deserialize(Map<String, Object> details) {
        model.setName(details.get("name") == null ? null : String.valueOf(details.get("name")));
        if (details.get("type") instanceof Number) model.setType(((Number) details.get("type")).intValue());
        if (details.get("creation-date") instanceof Number)
            model.setCreationDate(new Date(((Number) details.get("creation-date")).longValue()));
        if (details.get("creator-entity-id") != null) model.setCreatorEntityId(String.valueOf(details.get("creator-entity-id")));
        Map<String, String> meta = new LinkedHashMap<>();
        if (details.get("meta") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) details.get("meta")).entrySet())
                meta.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        model.setMetaMap(meta);
    }

    @SuppressWarnings("unchecked")
    public void on() {
        listen("details", FirebasePaths.threadRef(entityId).child("details"), new OnValue() {
            @Override
            public void onValue(DataSnapshot snapshot) {
                if (!(snapshot.getValue() instanceof Map)) return;
                deserialize((Map<String, Object>) snapshot.getValue());
                DaoCore.updateEntity(model);
                EventBus.getDefault().post(new ThreadEvent(model));
            }
        });
    }

    public void messagesOn() {
        listen("messages", FirebasePaths.threadMessagesRef(entityId), new OnValue() {
            @Override
            public void onValue(DataSnapshot snapshot) {
                Set<String> keys = new HashSet<>();
                Date last = null;
                for (DataSnapshot m : snapshot.getChildren()) {
                    keys.add(m.getKey());
                    BMessage message = DaoCore.fetchOrCreateEntityWithEntityID(BMessage.class, m.getKey());
                    Object payload = m.child("payload").getValue();
                    message.setText(payload == null ? null : String.valueOf(payload));
                    Object type = m.child("type").getValue();
                    message.setType(type instanceof Number ? ((Number) type).intValue() : 0);
                    Object date = m.child("date").getValue();
                    if (date instanceof Number) message.setDate(new Date(((Number) date).longValue()));
                    Object sender = m.child("user-firebase-id").getValue();
                    if (sender != null) {
                        BUser user = DaoCore.fetchOrCreateEntityWithEntityID(BUser.class, String.valueOf(sender));
                        if (user.getMetaName() == null) BChatcatNetworkAdapter.readUserMeta(user, entityId);
                        message.setSender(user.getId());
                    }
                    Object reactions = m.child("meta").child("reactions").getValue();
                    message.setReactions(reactions instanceof Map ? new JSONObject((Map<?, ?>) reactions).toString() : null);
                    message.setThreadDaoId(model.getId());
                    DaoCore.updateEntity(message);
                    if (message.getDate() != null && (last == null || message.getDate().after(last))) last = message.getDate();
                }
                for (BMessage stored : model.getMessagesWithOrder(DaoCore.ORDER_ASC)) {
                    if (!keys.contains(stored.getEntityID())) DaoCore.daoSession.getBMessageDao().delete(stored);
                }
                model.setLastMessageAdded(last);
                DaoCore.updateEntity(model);
                EventBus.getDefault().post(new DataChangeEvent(entityId));
            }
        });
    }

    public void usersOn() {
        listen("users", FirebasePaths.threadRef(entityId).child("users"), new OnValue() {
            @Override
            public void onValue(DataSnapshot snapshot) {
                List<String> ids = new ArrayList<>();
                for (DataSnapshot u : snapshot.getChildren()) {
                    ids.add(u.getKey());
                    BUser user = DaoCore.fetchOrCreateEntityWithEntityID(BUser.class, u.getKey());
                    if (user.getMetaName() == null) BChatcatNetworkAdapter.readUserMeta(user, entityId);
                }
                model.setUserIds(String.join(",", ids));
                DaoCore.updateEntity(model);
                EventBus.getDefault().post(new DataChangeEvent(entityId));
            }
        });
    }

    /** Stops following the thread and posts ThreadOffEvent. */
    public void off() {
        if (removeAll(entityId)) EventBus.getDefault().post(new ThreadOffEvent(entityId));
    }

    /** Stops following every thread (on logout). */
    public static void offAll() {
        synchronized (active) {
            for (String id : new ArrayList<>(active.keySet())) removeAll(id);
        }
    }

    private void listen(String part, Query query, final OnValue onValue) {
        synchronized (active) {
            Map<String, Listener> parts = active.get(entityId);
            if (parts == null) active.put(entityId, parts = new HashMap<>());
            if (parts.containsKey(part)) return;
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    onValue.onValue(snapshot);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    removeAll(entityId);
                    EventBus.getDefault().post(new ThreadOffEvent(entityId));
                }
            };
            parts.put(part, new Listener(query, listener));
            query.addValueEventListener(listener);
        }
    }

    private static boolean removeAll(String threadId) {
        synchronized (active) {
            Map<String, Listener> parts = active.remove(threadId);
            if (parts == null) return false;
            for (Listener l : parts.values()) l.query.removeEventListener(l.listener);
            return true;
        }
    }
}
