package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.channelCommentList; no caller reads a field of it.
 */
public class ChannelCommentListEntity {
}
