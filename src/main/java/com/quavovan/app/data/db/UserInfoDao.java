/*
 * Maps UserInfo entities to the USER_INFO table keyed by uid, reading and writing eleven columns
 * through the greenDAO base class. Every field, including the key and updateTime, is a nullable
 * wrapper. bindValues binds each field only when it is set, and readEntity restores NULL columns
 * as null, so an entity can be saved with any mix of fields unset. The DAO keeps its session and
 * passes it to each attached entity. Properties, createTable, the bindValues indexes and the
 * readEntity offsets all share the column order.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * UID is both the primary key and the rowid alias, so a caller may supply a uid or leave
         * it null and take the rowid that SQLite assigns.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public final static Property PostIdForRedPoint = new Property(1, Long.class, "postIdForRedPoint", false, "POST_ID_FOR_RED_POINT");
        public final static Property PostIdForTip = new Property(2, Long.class, "postIdForTip", false, "POST_ID_FOR_TIP");
        public final static Property InviteCode = new Property(3, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property SysMsgContext = new Property(4, String.class, "sysMsgContext", false, "SYS_MSG_CONTEXT");
        public final static Property FuliShowCount = new Property(5, Integer.class, "fuliShowCount", false, "FULI_SHOW_COUNT");
        public final static Property LastLikeMsgTime = new Property(6, Long.class, "lastLikeMsgTime", false, "LAST_LIKE_MSG_TIME");
        public final static Property LastFollowMsgTime = new Property(7, Long.class, "lastFollowMsgTime", false, "LAST_FOLLOW_MSG_TIME");
        public final static Property LastReplyMsgTime = new Property(8, Long.class, "lastReplyMsgTime", false, "LAST_REPLY_MSG_TIME");
        public final static Property LastNotifyMsgTime = new Property(9, Long.class, "lastNotifyMsgTime", false, "LAST_NOTIFY_MSG_TIME");
        /**
         * Here updateTime is Long.class and nullable, so no column of USER_INFO carries NOT NULL.
         */
        public final static Property UpdateTime = new Property(10, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Held for attachEntity, which passes it to every entity the base class attaches.
     */
    private DaoSession daoSession;

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Eleven columns with ordinals 0 to 10. Adding one means appending it here, in Properties,
        // and in both bindValues and readEntity at matching positions.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"UID\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"POST_ID_FOR_RED_POINT\" INTEGER," + // 1: postIdForRedPoint
                "\"POST_ID_FOR_TIP\" INTEGER," + // 2: postIdForTip
                "\"INVITE_CODE\" TEXT," + // 3: inviteCode
                "\"SYS_MSG_CONTEXT\" TEXT," + // 4: sysMsgContext
                "\"FULI_SHOW_COUNT\" INTEGER," + // 5: fuliShowCount
                "\"LAST_LIKE_MSG_TIME\" INTEGER," + // 6: lastLikeMsgTime
                "\"LAST_FOLLOW_MSG_TIME\" INTEGER," + // 7: lastFollowMsgTime
                "\"LAST_REPLY_MSG_TIME\" INTEGER," + // 8: lastReplyMsgTime
                "\"LAST_NOTIFY_MSG_TIME\" INTEGER," + // 9: lastNotifyMsgTime
                "\"UPDATE_TIME\" INTEGER );"); // 10: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Every parameter in this statement is conditional, so without clearing, a field that is
        // null on this entity would keep the previous entity's bound value.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        Long postIdForRedPoint = entity.getPostIdForRedPoint();
        if (postIdForRedPoint != null) {
            stmt.bindLong(2, postIdForRedPoint);
        }

        Long postIdForTip = entity.getPostIdForTip();
        if (postIdForTip != null) {
            stmt.bindLong(3, postIdForTip);
        }

        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(4, inviteCode);
        }

        String sysMsgContext = entity.getSysMsgContext();
        if (sysMsgContext != null) {
            stmt.bindString(5, sysMsgContext);
        }

        Integer fuliShowCount = entity.getFuliShowCount();
        if (fuliShowCount != null) {
            // fuliShowCount is an Integer widened to long for binding and read back with getInt.
            stmt.bindLong(6, fuliShowCount);
        }

        Long lastLikeMsgTime = entity.getLastLikeMsgTime();
        if (lastLikeMsgTime != null) {
            stmt.bindLong(7, lastLikeMsgTime);
        }

        Long lastFollowMsgTime = entity.getLastFollowMsgTime();
        if (lastFollowMsgTime != null) {
            stmt.bindLong(8, lastFollowMsgTime);
        }

        Long lastReplyMsgTime = entity.getLastReplyMsgTime();
        if (lastReplyMsgTime != null) {
            stmt.bindLong(9, lastReplyMsgTime);
        }

        Long lastNotifyMsgTime = entity.getLastNotifyMsgTime();
        if (lastNotifyMsgTime != null) {
            stmt.bindLong(10, lastNotifyMsgTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            // Each bind index is the Properties ordinal plus one, so updateTime, ordinal 10, binds
            // at 11, the last parameter.
            stmt.bindLong(11, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Adapts the platform statement type to the DatabaseStatement overload, so the binding
        // logic exists only once.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // offset shifts all eleven reads together; with offset 3, uid comes from column 3 and
        // updateTime from column 13.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostIdForRedPoint(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPostIdForTip(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setInviteCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSysMsgContext(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFuliShowCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastLikeMsgTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastFollowMsgTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastReplyMsgTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLastNotifyMsgTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The inserted rowid becomes uid. If uid was bound explicitly, SQLite keeps that value as
        // the rowid, so this writes back the same number.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // The entity must be non-null, and the result is true only when uid is set.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The base attach runs before the stored session is handed to the entity.
     */
    @Override
    protected final void attachEntity(UserInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
}
