/*
 * Holds no fields, so receivers learn only that the event occurred.
 */
package com.quavovan.app.event;

/**
 * 评论发布成功事件
 */
public class CommentsPublishEvent {


    public CommentsPublishEvent() {
    }
}
