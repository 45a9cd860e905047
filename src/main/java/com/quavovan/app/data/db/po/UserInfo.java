/*
 * Stores per-user local state keyed by uid as a greenDAO entity: two post ids, an invite code, a
 * system message text, a show counter, and the times of the last like, follow, reply and notify
 * messages. Every field is a boxed type, so any of them may be null and readers must unbox with
 * care. Reads and writes go through UserInfoDao, or through refresh, update and delete on an
 * object that __setDaoSession has attached. On a detached object these three throw DaoException.
 */
package com.quavovan.app.data.db.po;

import com.quavovan.app.data.db.DaoSession;
import com.quavovan.app.data.db.UserInfoDao;

import org.greenrobot.greendao.DaoException;

public class UserInfo {

    /**
     * Boxed, like every other field here, so an object made with the no-argument constructor has a
     * null uid and null values everywhere until set.
     */
    private Long uid;
    private Long postIdForRedPoint;
    private Long postIdForTip;
    private String inviteCode;

    private String sysMsgContext;

    private Integer fuliShowCount;

    /**
     * 最后一次点赞消息时间
     */
    private Long lastLikeMsgTime;
    /**
     * 最后一次新增关注消息时间
     */
    private Long lastFollowMsgTime;
    /**
     * 最后一次回复消息时间
     */
    private Long lastReplyMsgTime;
    /**
     * 最后一次通知消息时间
     */
    private Long lastNotifyMsgTime;
    /**
     * Like the four message times, this is boxed and null until set, so unboxing it to long on a
     * fresh object throws NullPointerException.
     */
    private Long updateTime;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // The same guard opens refresh, update and delete: each fails with a DaoException naming
        // the detached state instead of a NullPointerException from myDao.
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

    public Long getPostIdForTip() {
        return postIdForTip;
    }

    public void setPostIdForTip(Long postIdForTip) {
        this.postIdForTip = postIdForTip;
    }

    public Long getPostIdForRedPoint() {
        return postIdForRedPoint;
    }

    public void setPostIdForRedPoint(Long postIdForRedPoint) {
        this.postIdForRedPoint = postIdForRedPoint;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, returning the object to the detached state that
        // refresh, update and delete reject.
        myDao = daoSession != null ? daoSession.getUserInfoDao() : null;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getSysMsgContext() {
        return sysMsgContext;
    }

    public void setSysMsgContext(String sysMsgContext) {
        this.sysMsgContext = sysMsgContext;
    }

    /**
     * Takes all eleven persisted fields in declaration order. The first three and the last five
     * arguments are all Long, so swapping any of them still compiles.
     */
    public UserInfo(Long uid, Long postIdForRedPoint, Long postIdForTip, String inviteCode, String sysMsgContext, Integer fuliShowCount, Long lastLikeMsgTime, Long lastFollowMsgTime, Long lastReplyMsgTime, Long lastNotifyMsgTime, Long updateTime) {
        this.uid = uid;
        this.postIdForRedPoint = postIdForRedPoint;
        this.postIdForTip = postIdForTip;
        this.inviteCode = inviteCode;
        this.sysMsgContext = sysMsgContext;
        this.fuliShowCount = fuliShowCount;
        this.lastLikeMsgTime = lastLikeMsgTime;
        this.lastFollowMsgTime = lastFollowMsgTime;
        this.lastReplyMsgTime = lastReplyMsgTime;
        this.lastNotifyMsgTime = lastNotifyMsgTime;
        this.updateTime = updateTime;
    }

    public UserInfo() {
    }

    /**
     * Null fields print as the word null. The DAO and session appear through their own toString,
     * so a detached object shows null for both.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid=" + uid +
                ", postIdForRedPoint=" + postIdForRedPoint +
                ", postIdForTip=" + postIdForTip +
                ", inviteCode='" + inviteCode + '\'' +
                ", sysMsgContext='" + sysMsgContext + '\'' +
                ", fuliShowCount=" + fuliShowCount +
                ", lastLikeMsgTime=" + lastLikeMsgTime +
                ", lastFollowMsgTime=" + lastFollowMsgTime +
                ", lastReplyMsgTime=" + lastReplyMsgTime +
                ", lastNotifyMsgTime=" + lastNotifyMsgTime +
                ", updateTime=" + updateTime +
                ", myDao=" + myDao +
                ", daoSession=" + daoSession +
                '}';
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getLastNotifyMsgTime() {
        return lastNotifyMsgTime;
    }

    public void setLastNotifyMsgTime(Long lastNotifyMsgTime) {
        this.lastNotifyMsgTime = lastNotifyMsgTime;
    }

    public Long getLastReplyMsgTime() {
        return lastReplyMsgTime;
    }

    public void setLastReplyMsgTime(Long lastReplyMsgTime) {
        this.lastReplyMsgTime = lastReplyMsgTime;
    }

    public Long getLastFollowMsgTime() {
        return lastFollowMsgTime;
    }

    public void setLastFollowMsgTime(Long lastFollowMsgTime) {
        this.lastFollowMsgTime = lastFollowMsgTime;
    }

    public Long getLastLikeMsgTime() {
        return lastLikeMsgTime;
    }

    public void setLastLikeMsgTime(Long lastLikeMsgTime) {
        this.lastLikeMsgTime = lastLikeMsgTime;
    }

    public Integer getFuliShowCount() {
        return fuliShowCount;
    }

    public void setFuliShowCount(Integer fuliShowCount) {
        this.fuliShowCount = fuliShowCount;
    }

    /**
     * Transient, so Java serialization skips the session and DAO and a deserialized copy starts
     * detached.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserInfoDao myDao;

}
