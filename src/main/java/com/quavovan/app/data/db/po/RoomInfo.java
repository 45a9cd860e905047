/*
 * Holds one room's local record as a greenDAO entity: the latest post and activity ids plus two
 * time values. The constructors or newInstance fill it. The row is read and written through
 * RoomInfoDao, or through refresh, update and delete on the object itself. Those three work only
 * after __setDaoSession has attached a non-null session. Before that, or after attaching null,
 * each throws DaoException.
 */
package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;
import com.quavovan.app.data.db.RoomInfoDao;

import org.greenrobot.greendao.DaoException;

public class RoomInfo {

    private Long roomId;
    private Long recentlyPostId;
    private Long recentlyActId;
    /**
     * These two are primitive longs, so they read 0 when never set, while the Long ids can be
     * null.
     */
    private long lastMissionShowTime;
    private long updateTime;

    /**
     * Takes every persisted field in one call. The two Long ids share a type, as do the two long
     * times, so swapped arguments still compile.
     */
    public RoomInfo(Long roomId, Long recentlyPostId, Long recentlyActId, long lastMissionShowTime, long updateTime) {
        this.roomId = roomId;
        this.recentlyPostId = recentlyPostId;
        this.recentlyActId = recentlyActId;
        this.lastMissionShowTime = lastMissionShowTime;
        this.updateTime = updateTime;
    }

    public RoomInfo() {
    }

    /**
     * Builds a fresh record for roomId with both recent ids set to 0L rather than null, so callers
     * can unbox them directly. Both times stay 0.
     */
    public static RoomInfo newInstance(long roomId) {
        RoomInfo data = new RoomInfo();
        data.roomId = roomId;
        data.recentlyActId = 0L;
        data.recentlyPostId = 0L;
        return data;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the object, after which refresh, update and delete throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getRoomInfoDao() : null;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getLastMissionShowTime() {
        return lastMissionShowTime;
    }

    public void setLastMissionShowTime(long lastMissionShowTime) {
        this.lastMissionShowTime = lastMissionShowTime;
    }

    public Long getRecentlyActId() {
        return recentlyActId;
    }

    public void setRecentlyActId(Long recentlyActId) {
        this.recentlyActId = recentlyActId;
    }

    public Long getRecentlyPostId() {
        return recentlyPostId;
    }

    public void setRecentlyPostId(Long recentlyPostId) {
        this.recentlyPostId = recentlyPostId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    /**
     * Both session fields are transient, so Java serialization skips them and a deserialized copy
     * starts detached.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RoomInfoDao myDao;

}
