package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.channelRefreshNums; no caller reads a field of it.
 */
public class ChannelNumsResultEntity {
}
