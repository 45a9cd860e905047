package com.quavovan.app.data.entity.channel;

/**
 * The new post's id, and the post as the server stored it (vo).
 */
public class PostAddResultEntity {
    public long postId;
    public PostEntity vo;
}
