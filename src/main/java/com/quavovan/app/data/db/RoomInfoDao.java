/*
 * Stores RoomInfo rows in ROOM_INFO keyed by roomId, turning each entity into statement bindings
 * on write and into cursor columns on read, all through the greenDAO base class. The three id
 * columns are nullable wrappers that are bound only when set. lastMissionShowTime and updateTime
 * are primitive longs, written every time and declared NOT NULL. Unlike the plain DAOs, this one
 * keeps the session it is built with and hands it to each entity the base class attaches.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.RoomInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ROOM_INFO".
 */
public class RoomInfoDao extends AbstractDao<RoomInfo, Long> {

    public static final String TABLENAME = "ROOM_INFO";

    /**
     * Properties of entity RoomInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RoomId = new Property(0, Long.class, "roomId", true, "ROOM_ID");
        public final static Property RecentlyPostId = new Property(1, Long.class, "recentlyPostId", false, "RECENTLY_POST_ID");
        public final static Property RecentlyActId = new Property(2, Long.class, "recentlyActId", false, "RECENTLY_ACT_ID");
        /**
         * long.class rather than Long.class marks a primitive field, and these two columns are NOT
         * NULL, so readEntity reads them without an isNull check.
         */
        public final static Property LastMissionShowTime = new Property(3, long.class, "lastMissionShowTime", false, "LAST_MISSION_SHOW_TIME");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Kept only so that attachEntity can pass it on to each attached RoomInfo.
     */
    private DaoSession daoSession;

    public RoomInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ROOM_ID is the INTEGER PRIMARY KEY and therefore the rowid. With a null roomId the
        // insert lets SQLite choose one, and updateKeyAfterInsert then copies it back.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_INFO\" (" + //
                "\"ROOM_ID\" INTEGER PRIMARY KEY ," + // 0: roomId
                "\"RECENTLY_POST_ID\" INTEGER," + // 1: recentlyPostId
                "\"RECENTLY_ACT_ID\" INTEGER," + // 2: recentlyActId
                "\"LAST_MISSION_SHOW_TIME\" INTEGER NOT NULL," + // 3: lastMissionShowTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomInfo entity) {
        stmt.clearBindings();

        // Parameter indexes are 1-based while cursor columns are 0-based, so roomId binds at 1 and
        // is read at offset+0.
        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(1, roomId);
        }

        Long recentlyPostId = entity.getRecentlyPostId();
        if (recentlyPostId != null) {
            stmt.bindLong(2, recentlyPostId);
        }

        Long recentlyActId = entity.getRecentlyActId();
        if (recentlyActId != null) {
            stmt.bindLong(3, recentlyActId);
        }
        // Bound with no null check, which matches the NOT NULL columns. Indexes 4 and 5 are one
        // above their Properties ordinals, 3 and 4.
        stmt.bindLong(4, entity.getLastMissionShowTime());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RoomInfo readEntity(Cursor cursor, int offset) {
        RoomInfo entity = new RoomInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomInfo entity, int offset) {
        entity.setRoomId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecentlyPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRecentlyActId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // No isNull check is needed, because the NOT NULL constraint keeps NULL out of these two
        // columns.
        entity.setLastMissionShowTime(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RoomInfo entity, long rowId) {
        // Sets roomId, the key column, from the insert's rowid. For example, inserting a RoomInfo
        // with a null roomId that SQLite stores as rowid 7 leaves getRoomId() returning 7.
        entity.setRoomId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomInfo entity) {
        if (entity != null) {
            return entity.getRoomId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomInfo entity) {
        return entity.getRoomId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The base attach runs first. Then each attached entity receives the same session this DAO was
     * constructed with.
     */
    @Override
    protected final void attachEntity(RoomInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
