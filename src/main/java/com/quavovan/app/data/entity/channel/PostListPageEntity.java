package com.quavovan.app.data.entity.channel;

import com.quavovan.app.data.entity.BaseListResultEntity;

/**
 * One page of posts; context asks for the next page.
 */
public class PostListPageEntity extends BaseListResultEntity<PostEntity> {
}
