package com.ralberia.chatsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralberia.chatsdk.dao.entities.Entity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Part of the small replacement for the chat SDK core: what the three local tables (users,
 * threads, messages) share. Column 0 is the row id "_id"; each table reads and binds the rest.
 */
abstract class EntityDao<T extends Entity> extends AbstractDao<T, Long> {

    EntityDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    abstract T newEntity();

    abstract void setKey(T entity, Long id);

    /** Reads the columns after the row id, which sits at offset. */
    abstract void read(Cursor cursor, int offset, T entity);

    /** Binds the columns after the row id, from statement index 2. */
    abstract void bind(SQLiteStatement stmt, T entity);

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        setKey(entity, readKey(cursor, offset));
        read(cursor, offset, entity);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        bind(stmt, entity);
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        setKey(entity, rowId);
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    static String text(Cursor c, int i) {
        return c.isNull(i) ? null : c.getString(i);
    }

    static Long number(Cursor c, int i) {
        return c.isNull(i) ? null : c.getLong(i);
    }

    static void bind(SQLiteStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    static void bind(SQLiteStatement stmt, int index, Long value) {
        if (value != null) stmt.bindLong(index, value);
    }

    static String createTable(String table, String... columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        // "NAME TYPE": the type gives the column the affinity that lets query arguments, which
        // greenDAO binds as text, match numbers
        for (String column : columns) {
            String[] nameType = column.split(" ");
            sql.append(", \"").append(nameType[0]).append("\" ").append(nameType[1]);
        }
        return sql.append(");").toString();
    }
}
