package com.quavovan.app.data.entity.channel;

import java.util.List;

/**
 * The sub posts of a post: pinned ones, hot ones, and the newest ones page by page.
 */
public class PostSubListResultEntity {
    public List<PostEntity> topSubPosts;
    public List<PostEntity> hotSubPosts;
    public PostListPageEntity newestSubPostsNode;
}
