/*
 * Wraps one ChannelEntity as returned in a single answer.
 */
package com.quavovan.app.data.entity.channel;

public class ChannelInfoResultEntity {
    public ChannelEntity channel;
}
