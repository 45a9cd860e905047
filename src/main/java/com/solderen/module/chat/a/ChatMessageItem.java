package com.solderen.module.chat.a;

import com.quavovan.app.data.db.po.ChatMessage;

/**
 * EventBus event: a chat message was stored. messageId is the uid of the other user of its
 * conversation.
 */
public class ChatMessageItem {

    public final long messageId;
    public final ChatMessage message;

    public ChatMessageItem(long messageId, ChatMessage message) {
        this.messageId = messageId;
        this.message = message;
    }
}
