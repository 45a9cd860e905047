package com.quavovan.app.data.entity;

import com.quavovan.app.data.entity.channel.PostEntity;

/**
 * status 0: the post is no longer liked; any other value: liked.
 */
public class PostLikeResultEntity {
    public int status;
    public PostEntity post;
}
