/*
 * Carries one change to a post to event subscribers, as public fields that subscribers may read
 * directly.
 */
package com.quavovan.app.event;

/**
 * A change to a post: actionType 0 published, 1 publishing started, 2 deleted, 3 failed.
 */
public class ChannelPostEvent {
    public int postType;
    public int actionType;
    public long postId;
    public long uploadId;

    /**
     * Sets only the action. postType, postId and uploadId stay 0 until setPostType or setPostId
     * fill the first two, and uploadId stays 0.
     */
    public ChannelPostEvent(int actionType) {
        this.actionType = actionType;
    }

    public ChannelPostEvent(int postType, int actionType, long postId, long uploadId) {
        this.postType = postType;
        this.actionType = actionType;
        this.postId = postId;
        this.uploadId = uploadId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }
}
