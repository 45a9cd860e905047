package com.solderen.module.chat.model;

/**
 * One row of the chat list. Rows of messages are copied from a ChatMessage by property name
 * (ObjectCopyUtil); the setters below take the message's properties that the row keeps under
 * other names. type is the row's view type: 1 a time tip, 100 a system tip, 2 to 21 messages.
 */
public class ChatItem {
    public Long id;
    public String msgId;
    public int type;
    public long time;
    public String avatarUrl;
    public String content;
    public String subContent;
    public String tips;
    public String resourceUrl;
    public String mediaUrl;
    public String coverUrl;
    public int width;
    public int height;
    /** Coins to open the content; zero or less is free. */
    public int price;
    public boolean random;
    /** The gift's name. */
    public String giftName;
    /** The gift count, or the fee of a call. */
    public int count;
    /** The gift's worth, a voice message's length, or the time left of a call. */
    public long amount;
    /** The result of a call. */
    public int callStatus;
    public long postId;
    /** The send state of a local message: 1 waiting, 0 sent, -1 failed. */
    public int uploadProgress;

    public void setCreateTime(long createTime) {
        time = createTime;
    }

    public void setUnlockPrice(int unlockPrice) {
        price = unlockPrice;
    }

    public void setRandomMsg(boolean randomMsg) {
        random = randomMsg;
    }

    public void setStatus(int status) {
        uploadProgress = status;
    }

    public void setResourceType(int resourceType) {
        callStatus = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
        mediaUrl = resourceUrl;
    }

    public void setResourceWidth(int resourceWidth) {
        width = resourceWidth;
    }

    public void setResourceHeight(int resourceHeight) {
        height = resourceHeight;
    }

    public void setResourceName(String resourceName) {
        giftName = resourceName;
    }

    public void setResourceCount(int resourceCount) {
        count = resourceCount;
    }

    public void setResourceDuration(long resourceDuration) {
        amount = resourceDuration;
    }

    /**
     * The message has a price.
     */
    public boolean isCharged() {
        return price > 0;
    }

    /**
     * The content is held back until its price is paid; no paid state is stored, so every
     * priced message is.
     */
    public boolean isLocked() {
        return isCharged();
    }
}
