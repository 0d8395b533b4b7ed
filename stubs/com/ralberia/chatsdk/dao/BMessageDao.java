package com.ralberia.chatsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** Part of the small replacement for the chat SDK core: the local table of chat messages. */
public class BMessageDao extends EntityDao<BMessage> {

    public static final String TABLENAME = "BMESSAGE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property Date = new Property(2, Date.class, "date", false, "DATE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property ThreadDaoId = new Property(5, Long.class, "threadDaoId", false, "THREAD_DAO_ID");
        public final static Property Sender = new Property(6, Long.class, "sender", false, "SENDER");
        public final static Property Reactions = new Property(7, String.class, "reactions", false, "REACTIONS");
    }

    static final String CREATE = createTable(TABLENAME, "ENTITY_ID TEXT", "DATE INTEGER", "TEXT TEXT", "TYPE INTEGER", "THREAD_DAO_ID INTEGER", "SENDER INTEGER", "REACTIONS TEXT");

    public BMessageDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    @Override
    BMessage newEntity() {
        return new BMessage();
    }

    @Override
    void setKey(BMessage entity, Long id) {
        entity.setId(id);
    }

    @Override
    void read(Cursor c, int offset, BMessage message) {
        message.setEntityID(text(c, offset + 1));
        Long date = number(c, offset + 2);
        message.setDate(date == null ? null : new Date(date));
        message.setText(text(c, offset + 3));
        Long type = number(c, offset + 4);
        message.setType(type == null ? 0 : type.intValue());
        message.setThreadDaoId(number(c, offset + 5));
        message.setSender(number(c, offset + 6));
        message.setReactions(text(c, offset + 7));
    }

    @Override
    void bind(SQLiteStatement stmt, BMessage message) {
        bind(stmt, 2, message.getEntityID());
        bind(stmt, 3, message.getDate() == null ? null : message.getDate().getTime());
        bind(stmt, 4, message.getText());
        bind(stmt, 5, (long) message.getType());
        bind(stmt, 6, message.getThreadDaoId());
        bind(stmt, 7, message.getSender());
        bind(stmt, 8, message.getReactions());
    }
}
