/*
 * Registering the DAO class puts its DaoConfig into daoConfigMap, and each session works from
 * those configs. OpenHelper builds the tables on the first open through createAllTables.
 */
package com.dbGen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** The app's greenDAO schema (version 1: the AI paintings history) and its sessions. */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AIPaintingsHistoryBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        AIPaintingsHistoryBeanDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, a row loaded twice within one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the store, creating its tables the first time. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough here because a new database has no tables yet.
            createAllTables(db, false);
        }
    }
}
