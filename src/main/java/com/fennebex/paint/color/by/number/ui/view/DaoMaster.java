/*
 * Builds the database for schema version 1. The constructor registers the four DAO classes, whose
 * configs each new DaoSession copies. OpenHelper creates all four tables when the database file is
 * first made.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.content.Context;

import com.fennebex.pxo.color.by.number.database.ArtworkPropertyDao;
import com.fennebex.pxo.color.by.number.database.DailyRewardDao;
import com.fennebex.pxo.color.by.number.database.DiyRewardDao;
import com.fennebex.pxo.color.by.number.database.LevelRewardDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of the app's database (the four tables of pxo/database) and the sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists is passed to each table's createTable. onCreate passes false because a fresh
     * file has no tables yet.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ArtworkPropertyDao.createTable(db, ifNotExists);
        DailyRewardDao.createTable(db, ifNotExists);
        DiyRewardDao.createTable(db, ifNotExists);
        LevelRewardDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration here puts a config into daoConfigMap. DaoSession.config looks a DAO up
        // there, so every DAO a session builds must be registered here first.
        registerDaoClass(ArtworkPropertyDao.class);
        registerDaoClass(DailyRewardDao.class);
        registerDaoClass(DiyRewardDao.class);
        registerDaoClass(LevelRewardDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With IdentityScopeType.None the session keeps no cache of loaded entities, so each query
        // returns new objects.
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database on Android's SQLite and creates the tables on first use. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
