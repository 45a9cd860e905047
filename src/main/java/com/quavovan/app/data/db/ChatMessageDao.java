/*
 * Maps ChatMessage objects to the 21-column CHAT_MESSAGE table, reading and writing the entity's
 * fields directly rather than through accessors. greenDAO's AbstractDao calls bindValues to fill
 * insert and update statements, readEntity to rebuild objects from cursor rows, and
 * updateKeyAfterInsert to store the SQLite row id in the entity. The Properties ordinals, the
 * column order in createTable, the bind indexes and the cursor offsets must all stay in step: a
 * column at ordinal n binds at n + 1 and is read at offset + n. Only the key and the five text
 * columns accept NULL; every numeric and boolean column is NOT NULL.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only nullable numeric property; it is the primary key and maps to _id, so a null
         * value lets SQLite assign the row id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property ConversationId = new Property(2, long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property LocalUid = new Property(3, long.class, "localUid", false, "LOCAL_UID");
        public final static Property SenderUid = new Property(4, long.class, "senderUid", false, "SENDER_UID");
        public final static Property ContentType = new Property(5, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property UnlockPrice = new Property(7, int.class, "unlockPrice", false, "UNLOCK_PRICE");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property ResourceType = new Property(10, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property ResourceUrl = new Property(11, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static Property ResourceDuration = new Property(12, long.class, "resourceDuration", false, "RESOURCE_DURATION");
        public final static Property ResourceWidth = new Property(13, int.class, "resourceWidth", false, "RESOURCE_WIDTH");
        public final static Property ResourceHeight = new Property(14, int.class, "resourceHeight", false, "RESOURCE_HEIGHT");
        public final static Property ResourceName = new Property(15, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ResourceCount = new Property(16, int.class, "resourceCount", false, "RESOURCE_COUNT");
        public final static Property CoverUrl = new Property(17, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Identity = new Property(18, long.class, "identity", false, "IDENTITY");
        public final static Property RelativeIdentity = new Property(19, long.class, "relativeIdentity", false, "RELATIVE_IDENTITY");
        /**
         * Declared as boolean but stored in an INTEGER column as 1 or 0; see the binding and
         * reading code.
         */
        public final static Property RandomMsg = new Property(20, boolean.class, "randomMsg", false, "RANDOM_MSG");
    }

    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns typed as Java primitives are NOT NULL because bindValues always binds them,
        // while String columns allow NULL since null strings are left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"CONVERSATION_ID\" INTEGER NOT NULL," + // 2: conversationId
                "\"LOCAL_UID\" INTEGER NOT NULL," + // 3: localUid
                "\"SENDER_UID\" INTEGER NOT NULL," + // 4: senderUid
                "\"CONTENT_TYPE\" INTEGER NOT NULL," + // 5: contentType
                "\"CONTENT\" TEXT," + // 6: content
                "\"UNLOCK_PRICE\" INTEGER NOT NULL," + // 7: unlockPrice
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 8: createTime
                "\"STATUS\" INTEGER NOT NULL," + // 9: status
                "\"RESOURCE_TYPE\" INTEGER NOT NULL," + // 10: resourceType
                "\"RESOURCE_URL\" TEXT," + // 11: resourceUrl
                "\"RESOURCE_DURATION\" INTEGER NOT NULL," + // 12: resourceDuration
                "\"RESOURCE_WIDTH\" INTEGER NOT NULL," + // 13: resourceWidth
                "\"RESOURCE_HEIGHT\" INTEGER NOT NULL," + // 14: resourceHeight
                "\"RESOURCE_NAME\" TEXT," + // 15: resourceName
                "\"RESOURCE_COUNT\" INTEGER NOT NULL," + // 16: resourceCount
                "\"COVER_URL\" TEXT," + // 17: coverUrl
                "\"IDENTITY\" INTEGER NOT NULL," + // 18: identity
                "\"RELATIVE_IDENTITY\" INTEGER NOT NULL," + // 19: relativeIdentity
                "\"RANDOM_MSG\" INTEGER NOT NULL );"); // 20: randomMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // greenDAO can reuse a compiled statement for many entities; clearing first makes each
        // skipped null string bind as NULL instead of keeping the value bound for the previous
        // message.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // Left unbound when id is null, so the insert leaves _id NULL and SQLite picks the
            // next row id.
            stmt.bindLong(1, id);
        }

        String msgId = entity.msgId;
        if (msgId != null) {
            // Index is ordinal plus one: msgId has ordinal 1 and binds at 2.
            stmt.bindString(2, msgId);
        }
        // Primitive fields are always bound, so a default of 0 is stored as 0 rather than NULL.
        stmt.bindLong(3, entity.conversationId);
        stmt.bindLong(4, entity.localUid);
        stmt.bindLong(5, entity.senderUid);
        stmt.bindLong(6, entity.contentType);

        String content = entity.content;
        if (content != null) {
            stmt.bindString(7, content);
        }
        stmt.bindLong(8, entity.unlockPrice);
        stmt.bindLong(9, entity.createTime);
        stmt.bindLong(10, entity.status);
        stmt.bindLong(11, entity.resourceType);

        String resourceUrl = entity.resourceUrl;
        if (resourceUrl != null) {
            stmt.bindString(12, resourceUrl);
        }
        stmt.bindLong(13, entity.resourceDuration);
        stmt.bindLong(14, entity.resourceWidth);
        stmt.bindLong(15, entity.resourceHeight);

        String resourceName = entity.resourceName;
        if (resourceName != null) {
            stmt.bindString(16, resourceName);
        }
        stmt.bindLong(17, entity.resourceCount);

        String coverUrl = entity.coverUrl;
        if (coverUrl != null) {
            stmt.bindString(18, coverUrl);
        }
        stmt.bindLong(19, entity.identity);
        stmt.bindLong(20, entity.relativeIdentity);
        // The boolean becomes 1L for true and 0L for false, matching the NOT NULL INTEGER column.
        stmt.bindLong(21, entity.randomMsg ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of the entity's block, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        ChatMessage entity = new ChatMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Each nullable column is checked with isNull first so a NULL stays null in the object;
        // NOT NULL columns are read directly.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.msgId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.conversationId = cursor.getLong(offset + 2);
        entity.localUid = cursor.getLong(offset + 3);
        entity.senderUid = cursor.getLong(offset + 4);
        entity.contentType = cursor.getInt(offset + 5);
        entity.content = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.unlockPrice = cursor.getInt(offset + 7);
        entity.createTime = cursor.getLong(offset + 8);
        entity.status = cursor.getInt(offset + 9);
        entity.resourceType = cursor.getInt(offset + 10);
        entity.resourceUrl = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.resourceDuration = cursor.getLong(offset + 12);
        entity.resourceWidth = cursor.getInt(offset + 13);
        entity.resourceHeight = cursor.getInt(offset + 14);
        entity.resourceName = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.resourceCount = cursor.getInt(offset + 16);
        entity.coverUrl = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.identity = cursor.getLong(offset + 18);
        entity.relativeIdentity = cursor.getLong(offset + 19);
        // Reverses the boolean encoding: a stored 1 gives true and 0 gives false; any nonzero
        // value reads as true.
        entity.randomMsg = cursor.getShort(offset + 20) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, for example 42, which becomes
        // the entity's id so later updates and deletes find the same row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        // Returns null both for a null entity and for one not yet given an id.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers must pass a
        // non-null message.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
