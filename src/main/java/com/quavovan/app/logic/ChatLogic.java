package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.repository.RepositoryFactory;

/**
 * The logged-in user's private chats, as kept in the local database.
 */
public class ChatLogic extends BaseLogic {

    public ChatLogic(Context context) {
        super(context);
    }

    /**
     * The unread messages of all the user's conversations.
     */
    public int getUnReadMessageCount() {
        return RepositoryFactory.createConversationRepository().getUnReadCount(CommonLogic.getLocalUid());
    }
}
