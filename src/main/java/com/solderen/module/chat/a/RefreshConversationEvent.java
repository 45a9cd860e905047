package com.solderen.module.chat.a;

import com.quavovan.app.data.db.po.Conversation;

/**
 * EventBus event: a conversation was created or changed.
 */
public class RefreshConversationEvent {

    public final Conversation conversation;

    public RefreshConversationEvent(Conversation conversation) {
        this.conversation = conversation;
    }
}
