/*
 * Maps Conversation objects to the 13-column CONVERSATION table, accessing the entity's fields
 * directly. greenDAO's AbstractDao drives the hooks: bindValues fills insert and update
 * statements, readEntity rebuilds an object from a cursor row starting at a given offset, and
 * updateKeyAfterInsert copies SQLite's new row id into the entity. Column order in createTable,
 * Properties ordinals, bind indexes (ordinal + 1) and cursor offsets (offset + ordinal) must
 * match, so adding a column means changing all four together.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key mapped to SQLite's _id row id; a null value means the row id is assigned on
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A separate NOT NULL column from _id; nothing here ties the two values together or makes
         * CONVERSATION_ID unique.
         */
        public final static Property ConversationId = new Property(1, long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property LocalUid = new Property(2, long.class, "localUid", false, "LOCAL_UID");
        public final static Property OtherUid = new Property(3, long.class, "otherUid", false, "OTHER_UID");
        public final static Property OtherNickname = new Property(4, String.class, "otherNickname", false, "OTHER_NICKNAME");
        public final static Property OtherAvatarUrl = new Property(5, String.class, "otherAvatarUrl", false, "OTHER_AVATAR_URL");
        public final static Property LastMsgId = new Property(6, long.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property LastMsgTips = new Property(7, String.class, "lastMsgTips", false, "LAST_MSG_TIPS");
        public final static Property LastUpdateTime = new Property(8, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Stored as a NOT NULL int column, so an unset count is written as 0.
         */
        public final static Property UnreadCount = new Property(10, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Identity = new Property(11, long.class, "identity", false, "IDENTITY");
        public final static Property RelativeIdentity = new Property(12, long.class, "relativeIdentity", false, "RELATIVE_IDENTITY");
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No indexes or unique constraints are declared, so lookups by CONVERSATION_ID or
        // LOCAL_UID scan the table and the schema allows several rows for the same conversation.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONVERSATION_ID\" INTEGER NOT NULL," + // 1: conversationId
                "\"LOCAL_UID\" INTEGER NOT NULL," + // 2: localUid
                "\"OTHER_UID\" INTEGER NOT NULL," + // 3: otherUid
                "\"OTHER_NICKNAME\" TEXT," + // 4: otherNickname
                "\"OTHER_AVATAR_URL\" TEXT," + // 5: otherAvatarUrl
                "\"LAST_MSG_ID\" INTEGER NOT NULL," + // 6: lastMsgId
                "\"LAST_MSG_TIPS\" TEXT," + // 7: lastMsgTips
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL," + // 8: lastUpdateTime
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 9: createTime
                "\"UNREAD_COUNT\" INTEGER NOT NULL," + // 10: unreadCount
                "\"IDENTITY\" INTEGER NOT NULL," + // 11: identity
                "\"RELATIVE_IDENTITY\" INTEGER NOT NULL );"); // 12: relativeIdentity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Clears bindings from any earlier use of the statement, so each null text field below is
        // written as NULL rather than a stale value from another conversation.
        stmt.clearBindings();

        Long id = entity.id;
        // An unbound id leaves _id NULL on insert, letting SQLite assign the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.conversationId);
        stmt.bindLong(3, entity.localUid);
        stmt.bindLong(4, entity.otherUid);

        String otherNickname = entity.otherNickname;
        if (otherNickname != null) {
            // otherNickname has ordinal 4 and binds at index 5; the three text fields and the id
            // are the only values ever skipped.
            stmt.bindString(5, otherNickname);
        }

        String otherAvatarUrl = entity.otherAvatarUrl;
        if (otherAvatarUrl != null) {
            stmt.bindString(6, otherAvatarUrl);
        }
        stmt.bindLong(7, entity.lastMsgId);

        String lastMsgTips = entity.lastMsgTips;
        if (lastMsgTips != null) {
            stmt.bindString(8, lastMsgTips);
        }
        stmt.bindLong(9, entity.lastUpdateTime);
        stmt.bindLong(10, entity.createTime);
        // Primitive fields are bound unconditionally; unreadCount, an int, is widened to long for
        // binding.
        stmt.bindLong(11, entity.unreadCount);
        stmt.bindLong(12, entity.identity);
        stmt.bindLong(13, entity.relativeIdentity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Adapts the Android statement so both overloads go through one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Creates an empty Conversation and fills every field from the row, reading columns from
        // offset onward.
        Conversation entity = new Conversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Nullable columns are guarded with isNull so NULL maps to null; NOT NULL columns are read
        // straight into primitives.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.conversationId = cursor.getLong(offset + 1);
        entity.localUid = cursor.getLong(offset + 2);
        entity.otherUid = cursor.getLong(offset + 3);
        entity.otherNickname = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.otherAvatarUrl = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.lastMsgId = cursor.getLong(offset + 6);
        entity.lastMsgTips = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.lastUpdateTime = cursor.getLong(offset + 8);
        entity.createTime = cursor.getLong(offset + 9);
        // Read with getInt because the property is an int, even though the column is INTEGER.
        entity.unreadCount = cursor.getInt(offset + 10);
        entity.identity = cursor.getLong(offset + 11);
        entity.relativeIdentity = cursor.getLong(offset + 12);
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Stores the row id from the insert, for example 7, so the object's id matches its row for
        // later updates and deletes.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // Dereferences entity with no null check, unlike getKey, so a null argument throws
        // NullPointerException.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
