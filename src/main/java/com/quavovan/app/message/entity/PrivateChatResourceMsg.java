package com.quavovan.app.message.entity;

import com.quavovan.app.data.entity.MessageResourceEntity;

/**
 * The media of a pushed private chat message (PrivateChatMsg.resourceInfo), in the same form as
 * the server's list gives it.
 */
public class PrivateChatResourceMsg extends MessageResourceEntity {
}
