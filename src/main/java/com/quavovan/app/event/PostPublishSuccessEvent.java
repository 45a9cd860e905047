/*
 * Wraps the PostEntity passed at construction in a public field, assigned by reference.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.channel.PostEntity;

public class PostPublishSuccessEvent {

    public PostEntity mPostEntity;

    public PostPublishSuccessEvent(PostEntity postEntity) {
        mPostEntity = postEntity;
    }
}
