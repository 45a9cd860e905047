package com.solderen.module.chat.a;

import com.quavovan.app.data.db.po.ChatMessage;

/**
 * EventBus event: a chat message was stored. otherUid is the uid of the other user of its
 * conversation.
 */
public class ChatMessageItem {

    public final long otherUid;
    public final ChatMessage message;

    public ChatMessageItem(long otherUid, ChatMessage message) {
        this.otherUid = otherUid;
        this.message = message;
    }
}
