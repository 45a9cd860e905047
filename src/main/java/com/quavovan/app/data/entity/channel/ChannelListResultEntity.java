/*
 * Wraps a list of ChannelEntity; nothing here sets the list.
 */
package com.quavovan.app.data.entity.channel;

import java.util.List;

public class ChannelListResultEntity {
    public List<ChannelEntity> channels;
}
