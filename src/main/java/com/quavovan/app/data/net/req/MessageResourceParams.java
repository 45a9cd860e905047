package com.quavovan.app.data.net.req;

/**
 * The media sent with a chat message. resourceType 1: image, 2: audio, 3: video.
 */
public class MessageResourceParams {
    public String resourceUrl;
    public String coverUrl;
    public int resourceType;
    public long resourceDuration;
    public int width;
    public int height;
}
