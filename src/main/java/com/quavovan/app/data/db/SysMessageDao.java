/*
 * Maps SysMessage entities to the SYS_MESSAGE table through the greenDAO base class, covering
 * schema creation and removal, statement binding for writes and cursor reading for loads. Only the
 * _id key is nullable. uid, beginTime and status are primitive columns declared NOT NULL and
 * written on every bind. A null id on insert lets SQLite pick the rowid, which
 * updateKeyAfterInsert writes back into the entity.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.SysMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYS_MESSAGE".
 */
public class SysMessageDao extends AbstractDao<SysMessage, Long> {

    public static final String TABLENAME = "SYS_MESSAGE";

    /**
     * Properties of entity SysMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property BeginTime = new Property(2, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
    }

    public SysMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The trailing comments give each column's Properties ordinal, which readEntity adds to
        // offset; with offset 0, STATUS is cursor column 3.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL," + // 1: uid
                "\"BEGIN_TIME\" INTEGER NOT NULL," + // 2: beginTime
                "\"STATUS\" INTEGER NOT NULL );"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysMessage entity) {
        // Clearing matters for the key: when id is null, parameter 1 stays NULL instead of keeping
        // a previous entity's id, so SQLite assigns a fresh rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getBeginTime());
        // status is an int widened to long for binding, and readEntity reads it back with getInt.
        stmt.bindLong(4, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysMessage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SysMessage readEntity(Cursor cursor, int offset) {
        SysMessage entity = new SysMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SysMessage entity, int offset) {
        // offset is where this entity's columns begin in the row; with offset 5, id is read from
        // column 5 and status from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setBeginTime(cursor.getLong(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SysMessage entity, long rowId) {
        // Copying the rowid into id lets later calls on the same object use the key that SQLite
        // assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SysMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysMessage entity) {
        // Returns true only when id is set. The entity itself must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
