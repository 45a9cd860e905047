/*
 * Maps Resource objects to rows of the RESOURCE table through the greenDAO base class. createTable
 * and dropTable manage the schema, bindValues copies an entity's four fields into a statement for
 * insert or update, and readKey and readEntity turn a cursor row back into a key or an entity.
 * Properties, the CREATE statement, the bind indexes and the cursor offsets share one column
 * order, so all four must change together. Nullable wrapper fields become NULL when unset, and
 * autoDownload is stored as 0 or 1.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.Resource;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RESOURCE".
 */
public class ResourceDao extends AbstractDao<Resource, Long> {

    public static final String TABLENAME = "RESOURCE";

    /**
     * Properties of entity Resource.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset used in readEntity and is one less than the bind index
         * used in bindValues. The true flag marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Version = new Property(1, Integer.class, "version", false, "VERSION");
        public final static Property LocalVersion = new Property(2, Integer.class, "localVersion", false, "LOCAL_VERSION");
        public final static Property AutoDownload = new Property(3, Boolean.class, "autoDownload", false, "AUTO_DOWNLOAD");
    }

    public ResourceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is declared INTEGER PRIMARY KEY, it aliases SQLite's rowid, so an insert
        // that leaves it unbound gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"RESOURCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VERSION\" INTEGER," + // 1: version
                "\"LOCAL_VERSION\" INTEGER," + // 2: localVersion
                "\"AUTO_DOWNLOAD\" INTEGER );"); // 3: autoDownload
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESOURCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Resource entity) {
        // The statement is reused for each entity, so it is cleared first; a field skipped below
        // then binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }

        Integer localVersion = entity.getLocalVersion();
        if (localVersion != null) {
            stmt.bindLong(3, localVersion);
        }

        // SQLite has no boolean type: true is stored as 1, false as 0, and a null autoDownload
        // leaves the column NULL.
        Boolean autoDownload = entity.getAutoDownload();
        if (autoDownload != null) {
            stmt.bindLong(4, autoDownload ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Resource entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Resource readEntity(Cursor cursor, int offset) {
        Resource entity = new Resource();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Resource entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLocalVersion(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Reverses the 0/1 encoding: any nonzero value reads back as true, so a stored 1 gives
        // true, 0 gives false, and NULL gives null.
        entity.setAutoDownload(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    /**
     * Writes the rowid SQLite assigned on insert back into the entity, so a Resource inserted with
     * a null id holds its new key afterward.
     */
    @Override
    protected final Long updateKeyAfterInsert(Resource entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Resource entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null here, unlike in getKey; a null entity throws
     * NullPointerException when getId is called.
     */
    @Override
    public boolean hasKey(Resource entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run updates of existing RESOURCE rows for this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
