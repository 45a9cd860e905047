/*
 * Holds the rows in mConversations, which the adapter reads directly; the PrivateChatPresenter
 * made in onCreateView fills it through the mChatView callbacks. refreshList asks for page 1 to
 * replace the list, and onLoadMore asks for the next page to be appended. showConversations then
 * merges the result, decides whether more pages may exist and shows or hides the empty text. The
 * presenter exists only between onCreateView and onDestroyView. refreshList and the delete
 * confirmation check it for null, so events or taps that come while there is no view do nothing.
 */
package com.quavovan.app.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.util.image.ImageViewUtils;
import com.solderen.module.chat.a.ChatMessageItem;
import com.solderen.module.chat.a.ChatSession;
import com.solderen.module.chat.a.RefreshConversationEvent;
import com.solderen.module.chat.b.ChatView;
import com.solderen.module.chat.b.ChatViewStub;
import com.solderen.module.chat.service.PrivateChatPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's message tab: the entries to the system and interaction messages, then the
 * local user's private-chat conversations, latest first, a page at a time. A tap opens the chat,
 * a long press offers to delete the conversation with its messages. The list is read again when
 * the tab is shown, on login and logout, and whenever a chat message or conversation changes.
 */
public class MessageFragment extends MainTabFragment {

    /**
     * Both the size asked for and the test for the last page: a shorter page means no more pages.
     */
    private static final int PAGE_SIZE = 20;

    private SuperRecyclerView rvConversationList;
    private TextView tvEmpty;
    private final List<Conversation> mConversations = new ArrayList<>();
    private final ConversationAdapter mAdapter = new ConversationAdapter();
    private PrivateChatPresenter mPrivateChatPresenter;
    /**
     * One-based page last asked for; refreshList sets it back to 1 and each load-more adds one.
     */
    private int pageIndex = 1;

    /**
     * Receives the presenter's results; only these two callbacks are overridden.
     */
    private final ChatView mChatView = new ChatViewStub() {

        @Override
        public void showConversations(List<Conversation> conversations, boolean isRefresh) {
            // Both spinners are stopped, since the same callback answers pull-to-refresh and
            // load-more.
            rvConversationList.completeRefresh();
            rvConversationList.completeLoadMore();
            // A refresh replaces the list and a later page is appended.
            if (isRefresh) {
                mConversations.clear();
            }
            if (conversations != null) {
                mConversations.addAll(conversations);
            }
            // With PAGE_SIZE 20, a page of 20 rows leaves load-more on, while a page of 7, or a
            // null result, turns it off.
            rvConversationList.setNoMore(conversations == null || conversations.size() < PAGE_SIZE);
            mAdapter.notifyDataSetChanged();
            // The empty text depends on the whole merged list, not on the page just received.
            tvEmpty.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
        }

        /**
         * A conversation was deleted.
         */
        @Override
        public void onLoadComplete() {
            // The deleted row's removal is shown by reading page 1 again instead of removing the
            // row in place.
            refreshList();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_message, container, false);
        view.findViewById(R.id.tv_sys_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoSysMsgList(getActivity());
            }
        });
        view.findViewById(R.id.tv_interact_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoInteractMsgList(getActivity());
            }
        });
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        rvConversationList = (SuperRecyclerView) view.findViewById(R.id.rv_conversation_list);
        rvConversationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvConversationList.setAdapter(mAdapter);
        // Pull-to-refresh starts again from page 1, and scrolling to the end asks for the next
        // page.
        rvConversationList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request, so a refresh in between resets it to 1
                // and the next load-more asks for page 2.
                pageIndex++;
                mPrivateChatPresenter.loadConversations(pageIndex, PAGE_SIZE, false);
            }
        });
        // The presenter is created after the list is set up, so the first results find the adapter
        // in place, and before refreshList, which does nothing without it.
        mPrivateChatPresenter = new PrivateChatPresenter(mChatView);
        refreshList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping and clearing the presenter makes later refreshList calls and delete
        // confirmations do nothing until a new view is made.
        mPrivateChatPresenter.stop();
        mPrivateChatPresenter = null;
    }

    /**
     * Reads the first page again; nothing to do while the fragment has no view.
     */
    private void refreshList() {
        // Events and onShow can arrive before onCreateView or after onDestroyView.
        if (mPrivateChatPresenter == null) {
            return;
        }
        pageIndex = 1;
        mPrivateChatPresenter.loadConversations(pageIndex, PAGE_SIZE, true);
    }

    @Override
    public void onShow() {
        super.onShow();
        refreshList();
    }

    /**
     * onEventMainThread methods are delivered by EventBus on the main thread, so they may touch
     * the list; every chat-message, conversation or session event reloads page 1.
     */
    public void onEventMainThread(ChatMessageItem event) {
        refreshList();
    }

    public void onEventMainThread(RefreshConversationEvent event) {
        refreshList();
    }

    public void onEventMainThread(ChatSession event) {
        refreshList();
    }

    /**
     * Login and logout change whose conversations are listed, so the first page is read again.
     */
    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        refreshList();
    }

    @Override
    public void onEvent(LogoutEvent event) {
        super.onEvent(event);
        refreshList();
    }

    private void confirmDelete(final Conversation conversation) {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.message_delete_conversation, conversation.otherNickname))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog can outlive the view, and by then the presenter is gone.
                        if (mPrivateChatPresenter != null) {
                            mPrivateChatPresenter.deleteConversation(conversation.getId());
                        }
                    }
                })
                .show();
    }

    /**
     * An inner class so it reads the fragment's mConversations and opens its dialog; it reuses the
     * interaction-message row layout.
     */
    private class ConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> {

        @Override
        public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ConversationViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_interact_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ConversationViewHolder holder, int position) {
            // The row's conversation is captured as final for the click listeners below.
            final Conversation conversation = mConversations.get(position);
            ImageViewUtils.displayAvatra80(conversation.otherAvatarUrl, holder.avatar);
            holder.nickname.setText(conversation.otherNickname);
            holder.content.setText(conversation.lastMsgTips);
            holder.time.setText(PrivateChatPresenter.formatMessageTime(conversation.lastUpdateTime));
            holder.unread.setText(String.valueOf(conversation.unreadCount));
            // The count is set in every case but shown only when above zero, so a recycled row
            // never keeps an old badge.
            holder.unread.setVisibility(conversation.unreadCount > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().gotoPrivateChat(getActivity(), conversation.getId(),
                            conversation.otherUid, conversation.otherNickname, conversation.otherAvatarUrl);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmDelete(conversation);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mConversations.size();
        }
    }

    /**
     * Keeps the row's views so binding skips repeated findViewById.
     */
    private static class ConversationViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView content;
        final TextView time;
        final TextView unread;

        ConversationViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            unread = (TextView) itemView.findViewById(R.id.tv_unread);
        }
    }
}
