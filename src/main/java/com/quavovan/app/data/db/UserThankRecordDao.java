/*
 * Keeps UserThankRecord rows in USER_THANK_RECORD, each with an auto-assigned _id and three NOT
 * NULL long columns: uid, postId and subPostId. The greenDAO base class drives it, calling
 * bindValues to write an entity's fields into a statement and readKey or readEntity to rebuild one
 * from a cursor row. The schema declares no uniqueness across uid, postId and subPostId, so the
 * same combination can be stored more than once.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.UserThankRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_THANK_RECORD".
 */
public class UserThankRecordDao extends AbstractDao<UserThankRecord, Long> {

    public static final String TABLENAME = "USER_THANK_RECORD";

    /**
     * Properties of entity UserThankRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property PostId = new Property(2, long.class, "postId", false, "POST_ID");
        public final static Property SubPostId = new Property(3, long.class, "subPostId", false, "SUB_POST_ID");
    }

    public UserThankRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, an existing table is left as it is, along with any rows in it.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_THANK_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" INTEGER NOT NULL," + // 1: uid
                "\"POST_ID\" INTEGER NOT NULL," + // 2: postId
                "\"SUB_POST_ID\" INTEGER NOT NULL );"); // 3: subPostId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_THANK_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserThankRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // id is the only optional parameter; when it is null, SQLite fills _id with a new
            // rowid.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getPostId());
        // The primitive fields are bound unconditionally at indexes 2 to 4, each one above its
        // Properties ordinal.
        stmt.bindLong(4, entity.getSubPostId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserThankRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserThankRecord readEntity(Cursor cursor, int offset) {
        UserThankRecord entity = new UserThankRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserThankRecord entity, int offset) {
        // Only column offset+0 can be NULL; the other three come from NOT NULL columns and skip
        // the isNull check.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setPostId(cursor.getLong(offset + 2));
        entity.setSubPostId(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserThankRecord entity, long rowId) {
        // Copies the assigned rowid into the entity so that later calls with the same object carry
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserThankRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserThankRecord entity) {
        // Returns true once id is set, either by the caller or by updateKeyAfterInsert. The entity
        // must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class rewrite existing rows of this table on update.
        return true;
    }
}
