package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.channelComment; no caller reads a field of it.
 */
public class AddChannelCommentEntity {
}
