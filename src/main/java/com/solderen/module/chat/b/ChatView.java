/*
 * The presenter calls these in three groups: edits to single messages, addressed by the message or
 * its id; whole-list loads of messages or conversations with a refresh flag; and status calls for
 * errors, warnings, progress, loading and follow state.
 */
package com.solderen.module.chat.b;

import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.entity.MessageResourceEntity;

import java.util.List;

/**
 * The chat screen as PrivateChatPresenter drives it.
 */
public interface ChatView {
    void addMessage(ChatMessage message);
    void replaceMessage(ChatMessage message);
    void updateMessage(ChatMessage message, String tip);
    /**
     * The message is addressed by its long id, with a double progress value.
     */
    void updateMessageProgress(long id, double progress);
    void removeMessage(long id);
    /**
     * This call takes a list of int ids, whereas removeMessage takes one long id.
     */
    void deleteMessages(List<Integer> msgIds);
    void showMessages(List<ChatMessage> messages, boolean isRefresh);
    void showConversations(List<Conversation> conversations, boolean isRefresh);
    void showEmpty();
    void showErrorMessage(int errorCode, String msg);
    void showWarning(int errorCode, String msg);
    void showResource(String url, MessageResourceEntity resourceEntity);
    void showUploadProgress(double progress);
    void hideLoading();
    void onLoadComplete();
    void onFollowed();
    void showFollowButton();
}
