/*
 * Data of RestClient.squarePostList: the square's posts as one list.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class PostListResultEntity {
    public List<PostEntity> posts;
}
