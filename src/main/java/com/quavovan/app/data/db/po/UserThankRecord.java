package com.quavovan.app.data.db.po;

/**
 * A thank that a user gave on a post, or on one sub-post of it.
 */
public class UserThankRecord {

    private Long id;
    private long uid;
    private long postId;
    private long subPostId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getSubPostId() {
        return subPostId;
    }

    public void setSubPostId(long subPostId) {
        this.subPostId = subPostId;
    }
}
