/*
 * Maps Account objects to rows of the SQLite table ACCOUNT for greenDAO. Four parts must agree on
 * one column order: the Properties list, the schema in createTable, bindValues (statement index =
 * ordinal + 1) and readEntity (cursor column = offset + ordinal). Adding, removing or moving a
 * field means changing all four together. UID is an INTEGER PRIMARY KEY, so SQLite uses it as the
 * rowid. An Account inserted without a uid gets one from SQLite, and updateKeyAfterInsert writes
 * it back into the object.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT".
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * Table name given to greenDAO; createTable and dropTable spell it again as a literal, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and column name. The ordinal is the column's position in the row, so Uid at 0 is read at
         * offset + 0 and bound at index 1.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Sign = new Property(4, String.class, "sign", false, "SIGN");
        public final static Property Province = new Property(5, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        /**
         * A primitive type such as long marks a NOT NULL column that is always bound; wrapper
         * types and String, such as Long Birthday, may hold null.
         */
        public final static Property DNo = new Property(7, long.class, "dNo", false, "D_NO");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property Sex = new Property(9, Integer.class, "sex", false, "SEX");
        public final static Property FollowsCount = new Property(10, int.class, "followsCount", false, "FOLLOWS_COUNT");
        public final static Property FollowersCount = new Property(11, int.class, "followersCount", false, "FOLLOWERS_COUNT");
        public final static Property LikesCount = new Property(12, int.class, "likesCount", false, "LIKES_COUNT");
        public final static Property LikedCount = new Property(13, int.class, "likedCount", false, "LIKED_COUNT");
        public final static Property Wechat = new Property(14, String.class, "wechat", false, "WECHAT");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public final static Property Birthday = new Property(16, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property VoiceSignUrl = new Property(17, String.class, "voiceSignUrl", false, "VOICE_SIGN_URL");
        public final static Property VoiceSignDuration = new Property(18, long.class, "voiceSignDuration", false, "VOICE_SIGN_DURATION");
        public final static Property TopicCount = new Property(19, int.class, "topicCount", false, "TOPIC_COUNT");
        /**
         * Booleans are stored as INTEGER, 1 for true and 0 for false.
         */
        public final static Property Online = new Property(20, boolean.class, "online", false, "ONLINE");
        public final static Property Level = new Property(21, long.class, "level", false, "LEVEL");
        public final static Property Identity = new Property(22, long.class, "identity", false, "IDENTITY");
        public final static Property School = new Property(23, String.class, "school", false, "SCHOOL");
        public final static Property Mercy = new Property(24, long.class, "mercy", false, "MERCY");
        public final static Property CreateTime = new Property(25, long.class, "createTime", false, "CREATE_TIME");
        public final static Property AuthenticationUser = new Property(26, boolean.class, "authenticationUser", false, "AUTHENTICATION_USER");
        public final static Property ForcePublishCallInvite = new Property(27, boolean.class, "forcePublishCallInvite", false, "FORCE_PUBLISH_CALL_INVITE");
        public final static Property OfflineTips = new Property(28, String.class, "offlineTips", false, "OFFLINE_TIPS");
        public final static Property RoomId = new Property(29, Long.class, "roomId", false, "ROOM_ID");
        public final static Property LastUpdatedTime = new Property(30, long.class, "lastUpdatedTime", false, "LAST_UPDATED_TIME");
        /**
         * Last column, ordinal 31, bound at statement index 32; the name is kept as spelled
         * because it is also the column name.
         */
        public final static Property Officaial = new Property(31, boolean.class, "officaial", false, "OFFICAIAL");
    }

    /**
     * The config carries the table's columns and statements; the session is the DaoSession that
     * owns this DAO.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there, so it
        // can run on every start without an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns for String and wrapper fields have no constraint and may be NULL. Columns for
        // primitive fields are NOT NULL, matching the unconditional binds and reads further down.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"UID\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"AVATAR_URL\" TEXT," + // 3: avatarUrl
                "\"SIGN\" TEXT," + // 4: sign
                "\"PROVINCE\" TEXT," + // 5: province
                "\"CITY\" TEXT," + // 6: city
                "\"D_NO\" INTEGER NOT NULL," + // 7: dNo
                "\"MOBILE\" TEXT," + // 8: mobile
                "\"SEX\" INTEGER," + // 9: sex
                "\"FOLLOWS_COUNT\" INTEGER NOT NULL," + // 10: followsCount
                "\"FOLLOWERS_COUNT\" INTEGER NOT NULL," + // 11: followersCount
                "\"LIKES_COUNT\" INTEGER NOT NULL," + // 12: likesCount
                "\"LIKED_COUNT\" INTEGER NOT NULL," + // 13: likedCount
                "\"WECHAT\" TEXT," + // 14: wechat
                "\"STATUS\" INTEGER," + // 15: status
                "\"BIRTHDAY\" INTEGER," + // 16: birthday
                "\"VOICE_SIGN_URL\" TEXT," + // 17: voiceSignUrl
                "\"VOICE_SIGN_DURATION\" INTEGER NOT NULL," + // 18: voiceSignDuration
                "\"TOPIC_COUNT\" INTEGER NOT NULL," + // 19: topicCount
                "\"ONLINE\" INTEGER NOT NULL," + // 20: online
                "\"LEVEL\" INTEGER NOT NULL," + // 21: level
                "\"IDENTITY\" INTEGER NOT NULL," + // 22: identity
                "\"SCHOOL\" TEXT," + // 23: school
                "\"MERCY\" INTEGER NOT NULL," + // 24: mercy
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 25: createTime
                "\"AUTHENTICATION_USER\" INTEGER NOT NULL," + // 26: authenticationUser
                "\"FORCE_PUBLISH_CALL_INVITE\" INTEGER NOT NULL," + // 27: forcePublishCallInvite
                "\"OFFLINE_TIPS\" TEXT," + // 28: offlineTips
                "\"ROOM_ID\" INTEGER," + // 29: roomId
                "\"LAST_UPDATED_TIME\" INTEGER NOT NULL," + // 30: lastUpdatedTime
                "\"OFFICAIAL\" INTEGER NOT NULL );"); // 31: officaial
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // The statement is reused for many entities, and null fields below skip their bind.
        // Without clearing, a null field would keep the previous entity's value; cleared
        // parameters are bound as NULL.
        stmt.clearBindings();

        // A null uid is left unbound, so SQLite assigns the next rowid on insert.
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(5, sign);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        // Primitive fields are bound with no null check, because their columns are NOT NULL.
        stmt.bindLong(8, entity.getDNo());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }

        // The Integer is unboxed and widened to long, since statements bind whole numbers as long.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(10, sex);
        }
        stmt.bindLong(11, entity.getFollowsCount());
        stmt.bindLong(12, entity.getFollowersCount());
        stmt.bindLong(13, entity.getLikesCount());
        stmt.bindLong(14, entity.getLikedCount());

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(15, wechat);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(17, birthday);
        }

        String voiceSignUrl = entity.getVoiceSignUrl();
        if (voiceSignUrl != null) {
            stmt.bindString(18, voiceSignUrl);
        }
        stmt.bindLong(19, entity.getVoiceSignDuration());
        stmt.bindLong(20, entity.getTopicCount());
        // true becomes 1 and false becomes 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(21, entity.getOnline() ? 1L : 0L);
        stmt.bindLong(22, entity.getLevel());
        stmt.bindLong(23, entity.getIdentity());

        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(24, school);
        }
        stmt.bindLong(25, entity.getMercy());
        stmt.bindLong(26, entity.getCreateTime());
        stmt.bindLong(27, entity.getAuthenticationUser() ? 1L : 0L);
        stmt.bindLong(28, entity.getForcePublishCallInvite() ? 1L : 0L);

        String offlineTips = entity.getOfflineTips();
        if (offlineTips != null) {
            stmt.bindString(29, offlineTips);
        }

        Long roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindLong(30, roomId);
        }
        stmt.bindLong(31, entity.getLastUpdatedTime());
        // Index 32 is ordinal 31 plus 1, the last parameter of the statement.
        stmt.bindLong(32, entity.getOfficaial() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Wraps the raw Android statement so that both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, which is 0 for a plain
        // query; the key is the first of them. A NULL key gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Builds an empty Account and fills it with the overload below, which can also refresh an
        // existing object in place.
        Account entity = new Account();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // String and wrapper fields check isNull first, so a NULL column gives null rather than 0
        // or an empty value.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSign(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvince(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read with no null check because D_NO is NOT NULL; every primitive field below follows
        // the same pattern.
        entity.setDNo(cursor.getLong(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFollowsCount(cursor.getInt(offset + 10));
        entity.setFollowersCount(cursor.getInt(offset + 11));
        entity.setLikesCount(cursor.getInt(offset + 12));
        entity.setLikedCount(cursor.getInt(offset + 13));
        entity.setWechat(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setBirthday(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setVoiceSignUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVoiceSignDuration(cursor.getLong(offset + 18));
        entity.setTopicCount(cursor.getInt(offset + 19));
        // Stored 0 gives false; any other value gives true.
        entity.setOnline(cursor.getShort(offset + 20) != 0);
        entity.setLevel(cursor.getLong(offset + 21));
        entity.setIdentity(cursor.getLong(offset + 22));
        entity.setSchool(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMercy(cursor.getLong(offset + 24));
        entity.setCreateTime(cursor.getLong(offset + 25));
        entity.setAuthenticationUser(cursor.getShort(offset + 26) != 0);
        entity.setForcePublishCallInvite(cursor.getShort(offset + 27) != 0);
        entity.setOfflineTips(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // roomId is a Long, so a row with no room keeps null rather than 0.
        entity.setRoomId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setLastUpdatedTime(cursor.getLong(offset + 30));
        entity.setOfficaial(cursor.getShort(offset + 31) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid is the uid, so an insert that ends with rowId
        // 42 leaves entity.uid at 42.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // True once uid is set, either by the caller or by updateKeyAfterInsert after an insert;
        // unlike getKey, this dereferences the entity without a null check.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run update on an Account, which it can do because every row is found by
        // its uid.
        return true;
    }
}
