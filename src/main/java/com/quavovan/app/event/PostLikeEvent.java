package com.quavovan.app.event;

/**
 * The like status of a post changed.
 */
public class PostLikeEvent {
    public long postId;
    public int status;

    public PostLikeEvent(long postId, int status) {
        this.postId = postId;
        this.status = status;
    }
}
