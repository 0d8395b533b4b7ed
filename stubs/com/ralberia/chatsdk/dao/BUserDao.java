package com.ralberia.chatsdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** Part of the small replacement for the chat SDK core: the local table of chat users. */
public class BUserDao extends EntityDao<BUser> {

    public static final String TABLENAME = "BUSER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EntityID = new Property(1, String.class, "entityID", false, "ENTITY_ID");
        public final static Property MetaName = new Property(2, String.class, "metaName", false, "META_NAME");
        public final static Property MetaPictureUrl = new Property(3, String.class, "metaPictureUrl", false, "META_PICTURE_URL");
        public final static Property MetaPictureThumbnail = new Property(4, String.class, "metaPictureThumbnail", false, "META_PICTURE_THUMBNAIL");
    }

    static final String CREATE = createTable(TABLENAME, "ENTITY_ID TEXT", "META_NAME TEXT", "META_PICTURE_URL TEXT", "META_PICTURE_THUMBNAIL TEXT");

    public BUserDao(DaoConfig config, DaoSession session) {
        super(config, session);
    }

    @Override
    BUser newEntity() {
        return new BUser();
    }

    @Override
    void setKey(BUser entity, Long id) {
        entity.setId(id);
    }

    @Override
    void read(Cursor c, int offset, BUser user) {
        user.setEntityID(text(c, offset + 1));
        user.setMetaName(text(c, offset + 2));
        user.setMetaPictureUrl(text(c, offset + 3));
        user.setMetaPictureThumbnail(text(c, offset + 4));
    }

    @Override
    void bind(SQLiteStatement stmt, BUser user) {
        bind(stmt, 2, user.getEntityID());
        bind(stmt, 3, user.getMetaName());
        bind(stmt, 4, user.getMetaPictureUrl());
        bind(stmt, 5, user.getMetaPictureThumbnail());
    }
}
