/*
 * A plain record of one conversation row: fields are public, setters only assign, and getters
 * exist only for id and unreadCount, so most reads go to the fields directly.
 */
package com.quavovan.app.data.db.po;

/**
 * A private-chat conversation between a local user and another user; a negative otherUid marks
 * a system conversation.
 */
public class Conversation {

    /**
     * Boxed, so it can be null before a value is set; conversationId is a separate primitive field
     * that no setter here writes.
     */
    public Long id;
    public long conversationId;
    public long localUid;
    public long otherUid;
    /**
     * otherNickname and otherAvatarUrl keep a copy of the peer's name and avatar in the row
     * itself.
     */
    public String otherNickname;
    public String otherAvatarUrl;
    public long lastMsgId;
    public String lastMsgTips;
    public long lastUpdateTime;
    public long createTime;
    /**
     * Set as a whole by setUnreadCount; nothing here adds to it or resets it.
     */
    public int unreadCount;
    public long identity;
    public long relativeIdentity;

    public Long getId() {
        return id;
    }

    public void setLocalUid(long localUid) {
        this.localUid = localUid;
    }

    public void setOtherUid(long otherUid) {
        this.otherUid = otherUid;
    }

    public void setOtherNickname(String otherNickname) {
        this.otherNickname = otherNickname;
    }

    public void setOtherAvatarUrl(String otherAvatarUrl) {
        this.otherAvatarUrl = otherAvatarUrl;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public void setLastMsgTips(String lastMsgTips) {
        this.lastMsgTips = lastMsgTips;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public void setRelativeIdentity(long relativeIdentity) {
        this.relativeIdentity = relativeIdentity;
    }
}
