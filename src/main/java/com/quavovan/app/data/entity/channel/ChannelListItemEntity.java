package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.channelList; no caller reads a field of it.
 */
public class ChannelListItemEntity {
}
