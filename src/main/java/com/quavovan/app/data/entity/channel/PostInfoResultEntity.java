package com.quavovan.app.data.entity.channel;

/**
 * A post and, when one was asked for, one of its sub posts.
 */
public class PostInfoResultEntity {
    public PostEntity post;
    public PostEntity subPost;
}
