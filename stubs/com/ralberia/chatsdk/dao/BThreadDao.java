package com.ralberia.chatsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** Part of the small replacement for the chat SDK core: the local table of chat threads. */
public class BThreadDao extends EntityDao<BThread> {

    public static final String TABLENAME = "BTHREAD";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property CreationDate = new Property(4, Date.class, "creationDate", false, "CREATION_DATE");
        public final static Property CreatorEntityId = new Property(5, String.class, "creatorEntityId", false, "CREATOR_ENTITY_ID");
        public final static Property RootKey = new Property(6, String.class, "rootKey", false, "ROOT_KEY");
        public final static Property ApiKey = new Property(7, String.class, "apiKey", false, "API_KEY");
        public final static Property Metadata = new Property(8, String.class, "metadata", false, "METADATA");
        public final static Property ChatType = new Property(9, String.class, "chatType", false, "CHAT_TYPE");
        public final static Property Channels = new Property(10, String.class, "channels", false, "CHANNELS");
        public final static Property AllChannels = new Property(11, String.class, "allChannels", false, "ALL_CHANNELS");
        public final static Property UserIds = new Property(12, String.class, "userIds", false, "USER_IDS");
        public final static Property LastMessageAdded = new Property(13, Date.class, "lastMessageAdded", false, "LAST_MESSAGE_ADDED");
    }

    static final String CREATE = createTable(TABLENAME, "ENTITY_ID TEXT", "NAME TEXT", "TYPE INTEGER", "CREATION_DATE INTEGER", "CREATOR_ENTITY_ID TEXT",
            "ROOT_KEY TEXT", "API_KEY TEXT", "METADATA TEXT", "CHAT_TYPE TEXT", "CHANNELS TEXT", "ALL_CHANNELS TEXT", "USER_IDS TEXT", "LAST_MESSAGE_ADDED INTEGER");

    public BThreadDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    @Override
    BThread newEntity() {
        return new BThread();
    }

    @Override
    void setKey(BThread entity, Long id) {
        entity.setId(id);
    }

    @Override
    void read(Cursor c, int offset, BThread thread) {
        thread.setEntityID(text(c, offset + 1));
        thread.setName(text(c, offset + 2));
        Long type = number(c, offset + 3);
        thread.setType(type == null ? null : type.intValue());
        Long created = number(c, offset + 4);
        thread.setCreationDate(created == null ? null : new Date(created));
        thread.setCreatorEntityId(text(c, offset + 5));
        thread.setRootKey(text(c, offset + 6));
        thread.setApiKey(text(c, offset + 7));
        thread.setMetadata(text(c, offset + 8));
        thread.setChatType(text(c, offset + 9));
        thread.setChannels(text(c, offset + 10));
        thread.setAllChannels(text(c, offset + 11));
        thread.setUserIds(text(c, offset + 12));
        Long last = number(c, offset + 13);
        thread.setLastMessageAdded(last == null ? null : new Date(last));
    }

    @Override
    void bind(SQLiteStatement stmt, BThread thread) {
        bind(stmt, 2, thread.getEntityID());
        bind(stmt, 3, thread.getName());
        bind(stmt, 4, thread.getType() == null ? null : thread.getType().longValue());
        bind(stmt, 5, thread.getCreationDate() == null ? null : thread.getCreationDate().getTime());
        bind(stmt, 6, thread.getCreatorEntityId());
        bind(stmt, 7, thread.getRootKey());
        bind(stmt, 8, thread.getApiKey());
        bind(stmt, 9, thread.getMetadata());
        bind(stmt, 10, thread.getChatType());
        bind(stmt, 11, thread.getChannels());
        bind(stmt, 12, thread.getAllChannels());
        bind(stmt, 13, thread.getUserIds());
        bind(stmt, 14, thread.lastMessageAdded() == null ? null : thread.lastMessageAdded().getTime());
    }
}
