package com.ralberia.chatsdk.dao.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralberia.chatsdk.dao.BMessage;
import com.ralberia.chatsdk.dao.BMessageDao;
import com.ralberia.chatsdk.dao.BThread;
import com.ralberia.chatsdk.dao.BThreadDao;
import com.ralberia.chatsdk.dao.BUser;
import com.ralberia.chatsdk.dao.BUserDao;
import com.ralberia.chatsdk.dao.DaoSession;
import com.ralberia.chatsdk.dao.entities.Entity;

import java.util.List;

import de.greenrobot.dao.Property;

/**
 * Part of the small replacement for the chat SDK core: the local chat database (greenDAO over
 * SQLite, file "chat-sdk-db") that keeps copies of the threads, messages and users the user has
 * seen, and the lookups the app makes in it.
 */
public class DaoCore {

    public static final int ORDER_ASC = 0, ORDER_DESC = 1;

    public static DaoSession daoSession;

    public static void init(Context context) {
        if (daoSession != null) daoSession.getDatabase().close();
        SQLiteDatabase db = new SQLiteOpenHelper(context, "chat-sdk-db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        daoSession = new DaoSession(db);
    }

    /** Stores a new entity; one that is stored already is saved again. */
    public static <T extends Entity> T createEntity(T entity) {
        return updateEntity(entity);
    }

    public static <T extends Entity> T updateEntity(T entity) {
        if (entity == null) return null;
        if (entity.getId() == null) daoSession.insert(entity);
        else daoSession.update(entity);
        return entity;
    }

    public static <T> T fetchEntityWithProperty(Class<T> c, Property property, Object value) {
        List<T> list = daoSession.queryBuilder(c).where(property.eq(value)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T fetchEntityWithEntityID(Class<T> c, String entityId) {
        if (entityId == null) return null;
        return fetchEntityWithProperty(c, entityIdProperty(c), entityId);
    }

    public static <T> T fetchEntityWithId(Class<T> c, long id) {
        return daoSession.load(c, id);
    }

    public static synchronized <T extends Entity> T fetchOrCreateEntityWithEntityID(Class<T> c, String entityId) {
        T entity = fetchEntityWithEntityID(c, entityId);
        if (entity == null) {
            try {
                entity = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(c + " is not a chat entity", e);
            }
            entity.setEntityID(entityId);
            daoSession.insert(entity);
        }
        return entity;
    }

    private static Property entityIdProperty(Class<?> c) {
        if (c == BThread.class) return BThreadDao.Properties.EntityID;
        if (c == BMessage.class) return BMessageDao.Properties.EntityID;
        if (c == BUser.class) return BUserDao.Properties.EntityID;
        throw new IllegalArgumentException(c + " is not a chat entity");
    }
}
