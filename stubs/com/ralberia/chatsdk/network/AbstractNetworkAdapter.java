package com.ralberia.chatsdk.network;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BThreadDao;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.core.DaoCore;
import com.ralberia.chatsdk.object.BError;

import org.jdeferred.Promise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the small replacement for the chat SDK core: what the app asks of the chat backend.
 * Operations answer through jdeferred promises.
 */
public abstract class AbstractNetworkAdapter {

    /** Keys of the map given to authenticateWithMap, and its login types. */
    public static final String LOGIN_TYPE = "login-type", LOGIN_EMAIL = "login-email", LOGIN_PASSWORD = "login-password";
    public static final int LOGIN_TYPE_PASSWORD = 1, LOGIN_TYPE_REGISTER = 6;

    /** A map of keys[i] to values[i]. */
    public static Map<String, Object> getMap(String[] keys, Object... values) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keys.length && i < values.length; i++) map.put(keys[i], values[i]);
        return map;
    }

    /** Registers (login type 6) or signs in (1) with login-email and login-password. */
    public abstract Promise<Object, BError, Void> authenticateWithMap(Map<String, Object> details);

    /** The signed-in chat user, or null. */
    public abstract BUser currentUserModel();

    /** Publishes the user's name and pictures. */
    public abstract Promise<BUser, BError, Void> pushUser();

    /** Publishes the thread's name, type and metadata. */
    public abstract Promise<BThread, BError, Void> pushThread(BThread thread);

    public abstract Promise<BThread, BError, Void> createPrivateThreadWithName(String name);

    public abstract Promise<BThread, BError, Void> addUsersToThread(BThread thread, BUser... users);

    /** Sends a message of the given type (0 text, 2 image, 3 score, 4 period) to the thread. */
    public abstract Promise<BMessage, BError, Void> sendMessage(BThread thread, String payload, int type, String chatType);

    public abstract void goOnline();

    public abstract void logout();

    public abstract void logoutWithouUnsubscribeToPushChannel();

    /** The stored threads of this type that the signed-in user belongs to. */
    public List<BThread> threadsWithType(int type) {
        List<BThread> threads = new ArrayList<>();
        BUser user = currentUserModel();
        if (user == null) return threads;
        for (BThread thread : DaoCore.daoSession.getBThreadDao().queryBuilder()
                .where(BThreadDao.Properties.Type.eq(type)).list()) {
            if (thread.hasUser(user)) threads.add(thread);
        }
        return threads;
    }
}
