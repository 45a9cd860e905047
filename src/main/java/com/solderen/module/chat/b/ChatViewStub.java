/*
 * Every ChatView call is implemented with an empty body. A subclass overrides only the callbacks
 * it needs, and any call it leaves alone is dropped without effect. A presenter can therefore make
 * any call on such a view without checks.
 */
package com.solderen.module.chat.b;

import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.entity.MessageResourceEntity;

import java.util.List;

/**
 * A ChatView that does nothing, for views that handle only some calls.
 */
public class ChatViewStub implements ChatView {

    /**
     * A message added here is not kept anywhere, so a subclass that shows messages must override
     * this and the list calls.
     */
    @Override
    public void addMessage(ChatMessage message) {
    }

    @Override
    public void replaceMessage(ChatMessage message) {
    }

    @Override
    public void updateMessage(ChatMessage message, String tip) {
    }

    @Override
    public void updateMessageProgress(long id, double progress) {
    }

    @Override
    public void removeMessage(long id) {
    }

    @Override
    public void deleteMessages(List<Integer> msgIds) {
    }

    @Override
    public void showMessages(List<ChatMessage> messages, boolean isRefresh) {
    }

    @Override
    public void showConversations(List<Conversation> conversations, boolean isRefresh) {
    }

    @Override
    public void showEmpty() {
    }

    /**
     * Errors are dropped too, so a subclass that does not override this shows the user nothing
     * when a request fails.
     */
    @Override
    public void showErrorMessage(int errorCode, String msg) {
    }

    @Override
    public void showWarning(int errorCode, String msg) {
    }

    /**
     * The resource URL and entity are ignored unless a subclass overrides this.
     */
    @Override
    public void showResource(String url, MessageResourceEntity resourceEntity) {
    }

    @Override
    public void showUploadProgress(double progress) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onFollowed() {
    }

    @Override
    public void showFollowButton() {
    }
}
