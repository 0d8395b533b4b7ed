package com.ralberia.chatsdk.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Part of the small replacement for the chat SDK core: the local chat database session. One
 * object stands for each stored row while the session lives.
 */
public class DaoSession extends AbstractDaoSession {

    private final BUserDao bUserDao;
    private final BThreadDao bThreadDao;
    private final BMessageDao bMessageDao;

    /**
     * Creates its tables and fixes a Session identity scope; greenDAO's generated DaoSession takes
     * scope and configs as arguments and leaves table creation to DaoMaster.
     */
    public DaoSession(SQLiteDatabase db) {
        super(db);
        db.execSQL(BUserDao.CREATE);
        db.execSQL(BThreadDao.CREATE);
        db.execSQL(BMessageDao.CREATE);
        bUserDao = new BUserDao(config(db, BUserDao.class), this);
        bThreadDao = new BThreadDao(config(db, BThreadDao.class), this);
        bMessageDao = new BMessageDao(config(db, BMessageDao.class), this);
        registerDao(BUser.class, bUserDao);
        registerDao(BThread.class, bThreadDao);
        registerDao(BMessage.class, bMessageDao);
    }

    private static DaoConfig config(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        config.initIdentityScope(IdentityScopeType.Session);
        return config;
    }

    public BUserDao getBUserDao() {
        return bUserDao;
    }

    public BThreadDao getBThreadDao() {
        return bThreadDao;
    }

    public BMessageDao getBMessageDao() {
        return bMessageDao;
    }
}
