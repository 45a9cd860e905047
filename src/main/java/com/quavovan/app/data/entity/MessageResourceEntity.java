package com.quavovan.app.data.entity;

/**
 * The media of a chat message (PrivateChatMsgEntity.resourceInfo), copied field by field into the
 * message's own resource record.
 */
public class MessageResourceEntity {
    public int resourceType;
    public String resourceUrl;
    public String resourceName;
    public long resourceDuration;
    public int resourceCount;
    public String coverUrl;
    public int width;
    public int height;
}
