/*
 * A plain record of one stored message: every field is public and each setter only assigns, with
 * no check of range or null, so the status and type codes hold whatever a caller writes.
 */
package com.quavovan.app.data.db.po;

/**
 * One private-chat message as stored for a local user. msgId is the server's id, null until the
 * server has the message; status 1 waits to be sent, 0 is sent, -1 failed.
 */
public class ChatMessage {

    /**
     * Boxed, so it is null until a value is set; the other numeric fields start at 0 instead.
     */
    public Long id;
    public String msgId;
    public long conversationId;
    /**
     * Kept apart from senderUid, so one row records both whose store it sits in and who wrote it.
     */
    public long localUid;
    public long senderUid;
    public int contentType;
    public String content;
    public int unlockPrice;
    public long createTime;
    public int status;
    public int resourceType;
    /**
     * The resource fields mirror those of MessageResourceEntity, with its width and height kept
     * here as resourceWidth and resourceHeight.
     */
    public String resourceUrl;
    public long resourceDuration;
    public int resourceWidth;
    public int resourceHeight;
    public String resourceName;
    public int resourceCount;
    public String coverUrl;
    public long identity;
    public long relativeIdentity;
    /**
     * Has no setter, so it is only written through the field itself.
     */
    public boolean randomMsg;

    /**
     * The only getter; every other field is read directly.
     */
    public Long getId() {
        return id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setLocalUid(long localUid) {
        this.localUid = localUid;
    }

    public void setSenderUid(long senderUid) {
        this.senderUid = senderUid;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setResourceDuration(long resourceDuration) {
        this.resourceDuration = resourceDuration;
    }

    public void setResourceWidth(int resourceWidth) {
        this.resourceWidth = resourceWidth;
    }

    public void setResourceHeight(int resourceHeight) {
        this.resourceHeight = resourceHeight;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setIdentity(long identity) {
        this.identity = identity;
    }

    public void setRelativeIdentity(long relativeIdentity) {
        this.relativeIdentity = relativeIdentity;
    }
}
