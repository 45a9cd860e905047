/*
 * Builds the schema and the sessions for all eleven entity DAOs. The static createAllTables and
 * dropAllTables run each DAO's table statement in turn, the constructor registers every DAO class
 * so the base class holds a config per DAO, and newSession hands those configs to a DaoSession.
 * The nested OpenHelper creates the tables when a database file is new, and DevOpenHelper answers
 * a version change by dropping and recreating everything.
 */
package com.quavovan.app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes SQLite's open helper call onUpgrade on databases
     * created with an older version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE; with ifNotExists false, a table that already exists
        // makes the call fail and the tables after it are not created.
        AccountDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        MusicDao.createTable(db, ifNotExists);
        ResourceDao.createTable(db, ifNotExists);
        RoomInfoDao.createTable(db, ifNotExists);
        SysMessageDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        UserThankRecordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        MusicDao.dropTable(db, ifExists);
        ResourceDao.dropTable(db, ifExists);
        RoomInfoDao.dropTable(db, ifExists);
        SysMessageDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        UserThankRecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO used by DaoSession must be registered here, since the session looks up each
        // config by DAO class.
        registerDaoClass(AccountDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(MusicDao.class);
        registerDaoClass(ResourceDao.class);
        registerDaoClass(RoomInfoDao.class);
        registerDaoClass(SysMessageDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(UserThankRecordDao.class);
    }

    public DaoSession newSession() {
        // Uses a session identity scope, so within that session loading the same key returns the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a database file that has no schema yet, so plain CREATE TABLE is used
            // without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a missing table; every row in every table
            // is lost before onCreate rebuilds the schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
