/*
 * Drives a one-to-one chat screen and keeps the local chat store in step with it. Instance methods
 * send text, image, video and audio through the REST client on an IO thread. Back on the main
 * thread, they write the outcome to the message repository and report it to the ChatView. Other
 * instance methods load stored messages and conversations and handle follow state through
 * UserLogic. Static helpers need no presenter: they upsert users, conversations and messages for
 * pushed chats, gift and donation notices and call events, then refresh the conversation's
 * last-message tip and unread count and post a ChatMessageItem on the default EventBus. A last
 * group turns stored ChatMessage rows into ChatItem rows for the list and inserts time tips
 * between rows that lie far apart.
 */
package com.solderen.module.chat.service;

import android.content.Context;

import com.baviux.ts.R;
import com.solderen.module.chat.a.MediaMessage;
import com.solderen.module.chat.b.ChatView;
import com.solderen.module.chat.a.ChatMessageItem;
import com.solderen.module.chat.model.ChatItem;
import com.quavovan.app.MyApplication;
import com.quavovan.app.common.util.ObjectCopyUtil;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.entity.GiftDonationEntity;
import com.quavovan.app.data.entity.MessageResultEntity;
import com.quavovan.app.data.entity.PrivateChatMsgEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.net.req.MessageResourceParams;
import com.quavovan.app.data.repository.ChatMessageRepository;
import com.quavovan.app.data.repository.ConversationRepository;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.data.repository.UserRepository;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.message.entity.GiftDonateMsg;
import com.quavovan.app.message.entity.MpDonateMsg;
import com.quavovan.app.message.entity.PrivateChatMsg;
import com.quavovan.app.message.entity.PrivateChatResourceMsg;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.presentation.presenter.CommonPresenter;
import com.quavovan.app.presentation.presenter.SafePresenter;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.vo.MpDonationVO;

import debug.log.Logger;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Extends SafePresenter, whose addSubscription and mAppContext the send methods use; view and
 * userLogic are set once in the constructor, and every callback reports through that same view.
 */
public class PrivateChatPresenter extends SafePresenter {

    private static final String LOG_TAG = "[PrivateChatPresenter] ";

    /**
     * Thirty minutes in milliseconds (1000 * 60 * 30 = 1,800,000). A time tip is inserted only
     * when two neighbouring items are strictly more than this apart, so a gap of exactly 30
     * minutes gets none.
     */
    private static final long TIME_GAP_MS = 1000 * 60 * 30;
    private static final int MAX_LIMIT = Integer.MAX_VALUE;

    /**
     * Receives every result and error from the instance methods; the network callbacks reach it on
     * the main thread because of observeOn.
     */
    private ChatView view;

    /**
     * Application context taken from MyApplication, passed to the shared API-exception handler in
     * every error callback.
     */
    private Context appContext;
    /**
     * Supplies the local uid stamped on outgoing messages and serves the follow queries.
     */
    private UserLogic userLogic;

    private boolean paused = false;
    private boolean initialized = false;

    private String pendingContent;

    /**
     * Resolves the application context and builds UserLogic from it once; both stay fixed for the
     * presenter's life.
     */
    public PrivateChatPresenter(ChatView view) {
        this.view = view;
        this.appContext = MyApplication.getContext().getApplicationContext();
        this.userLogic = LogicFactory.getUserLogic(appContext);
    }

    /**
     * Asks UserLogic whether uid is followed and casts the result object to Boolean before it is
     * unboxed; failures go to showErrorMessage with the callback's code and text.
     */
    public void checkFollowStatus(long uid) {
        userLogic.isFollowedUser(uid, new LogicCallback() {
            @Override
            public void onFinish(Object object) {
                handleFollowStatus((Boolean)object);
            }

            public void handleFollowStatus(Boolean isFollowed) {
                // The follow button is shown only when the user is not followed.
                if (!isFollowed) {
                    view.showFollowButton();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.showErrorMessage(errorCode, msg);
            }
        });
    }

    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    /**
     * Requests a follow with the flag set to true; the returned UserFollowResultEntity is not
     * read, and reaching onFinish alone triggers onFollowed.
     */
    public void followUser(long targetUid) {
        userLogic.updateFollowStatus(targetUid, true, new LogicCallback() {
            @Override
            public void onFinish(Object object) {
                handleFollowResult((UserFollowResultEntity)object);
            }

            public void handleFollowResult(UserFollowResultEntity result) {
                view.onFollowed();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.showErrorMessage(errorCode, msg);
            }
        });
    }

    /**
     * Sends plain text as content type 1 with unlock price -1 and no resource, and writes a local
     * ChatMessage only after the server accepts it, so a failed send stores nothing. The server's
     * msgId and the device clock at success time fill the row, and saveMessage runs before
     * updateMessage so the view receives a row already stored, along with result.tips.
     */
    public void sendTextMessage(final long conversationId, Long targetUid, String content) {
        final Long localUid = userLogic.getLocalUid();
        final int contentType = 1;
        final int unlockPrice = -1;

        // The request is subscribed on the IO scheduler and both consumers run on the main thread,
        // where repository writes and view calls happen; the disposable is handed to
        // addSubscription.
        addSubscription(RestClient.getInstance(mAppContext).sendMessage(targetUid, content, contentType, unlockPrice, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        // 更新本地消息列表
                        ChatMessage message = new ChatMessage();
                        message.setConversationId(conversationId);
                        message.setMsgId(result.msgId);
                        message.setLocalUid(localUid);
                        message.setSenderUid(localUid);
                        message.setContentType(contentType);
                        message.setContent(content);
                        message.setUnlockPrice(unlockPrice);
                        message.setCreateTime(System.currentTimeMillis());
                        saveMessage(message);

                        view.updateMessage(message, result.tips);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // API errors go to the shared handler first, and only when it returns
                        // false does the view show the API status and message; any other throwable
                        // shows code -1 with a fixed network wording.
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            boolean succ = CommonPresenter.checkAndHandleApiException(appContext, ex);
                            if (!succ) {
                                view.showErrorMessage(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            view.showErrorMessage(-1, "请检查网络！");
                        }
                        // Loading is hidden after either error branch has reported.
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Completes an image send whose placeholder row was stored earlier under localMessageId, such
     * as one built by createMediaMessage with status 1. The resource type is forced to 1 before
     * the request so the request and the stored row agree for content type 2.
     */
    public void sendImageMessage(final Long targetUid, final String content, final int unlockPrice,
                                 final MessageResourceParams msgRes, final long localMessageId) {
        final Long localUid = userLogic.getLocalUid();
        final int contentType = 2;

        // A null msgRes is allowed: the request goes out without resource info and success copies
        // no resource fields.
        if (msgRes != null) {
            msgRes.resourceType = 1;
        }

        addSubscription(RestClient.getInstance(mAppContext).sendMessage(targetUid, content, contentType, unlockPrice, msgRes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        // 更新本地消息列表
                        ChatMessage message = getMessageById(localMessageId);
                        if (message != null) {
                            message.setMsgId(result.msgId);
                            if (msgRes != null) {
                                message.setResourceType(msgRes.resourceType);
                                message.setResourceUrl(msgRes.resourceUrl);
                            }
                            message.setContent(content);
                            message.setUnlockPrice(unlockPrice);
                            message.setStatus(0);
                            saveMessage(message);
                            view.addMessage(message);
                        } else {
                            Logger.log("[executeSendImg.onNext] no local ChatMessage for id=" + localMessageId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            boolean succ = CommonPresenter.checkAndHandleApiException(appContext, ex);
                            if (!succ) {
                                view.showErrorMessage(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            view.showErrorMessage(-1, "请检查网络！");
                        }

                        // After the error is shown, the placeholder is looked up again and saved
                        // with status -1 when it exists.
                        ChatMessage message = getMessageById(localMessageId);
                        if (message != null) {
                            message.setStatus(-1);
                            saveMessage(message);
                        }

                        view.hideLoading();
                    }
                }));
    }

    /**
     * Same flow as the image send with content type 3 and resource type 3. Success also copies
     * duration, width, height and cover from msgRes and asks the view to replace the existing item
     * instead of adding one.
     */
    public void sendVideoMessage(final Long targetUid, final String content, final int unlockPrice,
                                 final MessageResourceParams msgRes, final long localMessageId) {
        final Long localUid = userLogic.getLocalUid();
        final int contentType = 3;

        if (msgRes != null) {
            msgRes.resourceType = 3;
        }

        addSubscription(RestClient.getInstance(mAppContext).sendMessage(targetUid, content, contentType, unlockPrice, msgRes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        // 更新本地消息列表
                        ChatMessage message = getMessageById(localMessageId);
                        if (message != null) {
                            message.setMsgId(result.msgId);
                            if (msgRes != null) {
                                message.setResourceType(msgRes.resourceType);
                                message.setResourceUrl(msgRes.resourceUrl);
                                message.setResourceDuration(msgRes.resourceDuration);
                                message.setResourceWidth(msgRes.width);
                                message.setResourceHeight(msgRes.height);
                                message.setCoverUrl(msgRes.coverUrl);
                            }
                            message.setContent(content);
                            message.setUnlockPrice(unlockPrice);
                            message.setStatus(0);
                            saveMessage(message);
                            view.replaceMessage(message);
                        } else {
                            Logger.log("[executeSendImg.onNext] no local ChatMessage for id=" + localMessageId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            boolean succ = CommonPresenter.checkAndHandleApiException(appContext, ex);
                            if (!succ) {
                                view.showErrorMessage(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            view.showErrorMessage(-1, "请检查网络！");
                        }
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Audio send with content type 4 and resource type 2, the same pair createMediaMessage uses
     * for media type 2. Success copies the same resource fields as the video send, including
     * width, height and cover, then replaces the view item.
     */
    public void sendAudioMessage(final Long targetUid, final String content, final int unlockPrice,
                                 final MessageResourceParams msgRes, final long localMessageId) {
        final Long localUid = userLogic.getLocalUid();
        final int contentType = 4;

        if (msgRes != null) {
            msgRes.resourceType = 2;
        }

        addSubscription(RestClient.getInstance(mAppContext).sendMessage(targetUid, content, contentType, unlockPrice, msgRes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MessageResultEntity>() {
                    @Override
                    public void accept(MessageResultEntity result) {
                        // 更新本地消息列表
                        ChatMessage message = getMessageById(localMessageId);
                        if (message != null) {
                            message.setMsgId(result.msgId);
                            if (msgRes != null) {
                                message.setResourceType(msgRes.resourceType);
                                message.setResourceUrl(msgRes.resourceUrl);
                                message.setResourceDuration(msgRes.resourceDuration);
                                message.setResourceWidth(msgRes.width);
                                message.setResourceHeight(msgRes.height);
                                message.setCoverUrl(msgRes.coverUrl);
                            }
                            message.setContent(content);
                            message.setUnlockPrice(unlockPrice);
                            message.setStatus(0);
                            saveMessage(message);
                            view.replaceMessage(message);
                        } else {
                            Logger.log("[executeSendAudio.onNext] no local ChatMessage for id=" + localMessageId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof HttpApiException) {
                            HttpApiException ex = (HttpApiException) throwable;
                            boolean succ = CommonPresenter.checkAndHandleApiException(appContext, ex);
                            if (!succ) {
                                view.showErrorMessage(ex.getApiStatus(), ex.getApiMessage());
                            }
                        } else {
                            view.showErrorMessage(-1, "请检查网络！");
                        }
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Reads one page synchronously on the calling thread; a null page and an empty page both go to
     * showEmpty, and showMessages is reached only with at least one row.
     */
    public void loadMessages(long conversationId, int page, int pageSize, boolean isRefresh) {
        ChatMessageRepository repository = RepositoryFactory.createChatMessageRepository();
        List<ChatMessage> list = repository.getList(conversationId, page, pageSize);

        if (list == null || list.size() == 0) {
            view.showEmpty();
        } else {
            view.showMessages(list, isRefresh);
        }
    }

    /**
     * Unlike loadMessages, showConversations is always called, even with a null or empty list, and
     * showEmpty follows in that case, so the view receives both calls.
     */
    public void loadConversations(int page, int pageSize, boolean isRefresh) {
        Long localUid = userLogic.getLocalUid();
        List<Conversation> list = RepositoryFactory.createConversationRepository()
                .getList(localUid, page, pageSize);
        view.showConversations(list, isRefresh);
        if (list == null || list.size() == 0) {
            view.showEmpty();
        }
    }

    /**
     * Messages are removed before the conversation row, and onLoadComplete fires even when no
     * conversation with that id exists.
     */
    public void deleteConversation(long conversationId) {
        deleteMessages(conversationId);

        ConversationRepository conversationRepository = RepositoryFactory.createConversationRepository();
        Conversation conversation = conversationRepository.getById(conversationId);

        if (conversation != null) {
            conversationRepository.delete(conversation);
        }

        view.onLoadComplete();
    }

    /**
     * Removes every stored message of the conversation in one repository call; the conversation
     * row itself stays.
     */
    public void deleteMessages(long conversationId) {
        RepositoryFactory.createChatMessageRepository().deleteList(conversationId);
    }

    /* ---------------- static helper methods ----------------- */

    // 是否系统会话
    public static boolean isSystemConversation(Conversation conversation) {
        // A conversation counts as system only when otherUid is below zero; zero and positive uids
        // are treated as people. A null argument throws.
        return conversation.otherUid < 0;
    }

    public static Conversation getConversationById(long id) {
        return RepositoryFactory.createConversationRepository().getById(id);
    }

    public static Conversation findConversation(long conversationId, long localUid) {
        return RepositoryFactory.createConversationRepository()
                .getByConversationIdAndLocalUid(conversationId, localUid);
    }

    /**
     * Passes -1 as the id so findConversationByPair skips the id lookup and searches only by the
     * local and other uid pair.
     */
    public static Conversation getConversationByOtherUid(long otherUid) {
        return findConversationByPair(-1, otherUid);
    }

    /**
     * An id of zero or below goes straight to the uid-pair lookup. A positive id is tried first
     * and falls back to the pair when no row has it. Example: id 42 with no row 42 and otherUid 7
     * returns the conversation between the local uid and 7, or null.
     */
    public static Conversation findConversationByPair(final long conversationId, final long otherUid) {
        ConversationRepository repository = RepositoryFactory.createConversationRepository();
        Conversation conversation;
        Long localUid = CommonPresenter.getLocalUid();
        if (conversationId <= 0) {
            conversation = repository.getByUidPair(localUid, otherUid);
        } else {
            conversation = repository.getById(conversationId);
            if (conversation == null) {
                conversation = repository.getByUidPair(localUid, otherUid);
            }
        }

        return conversation;
    }

    /**
     * When the lookup misses, a new conversation is built from the given nickname and avatar and
     * stored at once, so the lookup miss itself never yields null.
     */
    public static Conversation getOrCreateConversation(long conversationId, long otherUid, String otherNickname, String otherAvatarUrl) {
        Conversation conversation = findConversationByPair(conversationId, otherUid);
        if (conversation == null) {
            conversation =  createConversation(otherUid, otherNickname, otherAvatarUrl);
        }
        return conversation;
    }

    /**
     * Both timestamps use the same now value, so a fresh conversation has createTime equal to
     * lastUpdateTime; the row is written immediately through insertOrUpdate.
     */
    public static Conversation createConversation(long otherUid, String otherNickname, String otherAvatarUrl) {
        Conversation conversation = new Conversation();
        conversation.setLocalUid(CommonPresenter.getLocalUid());
        conversation.setOtherUid(otherUid);
        conversation.setOtherNickname(otherNickname);
        conversation.setOtherAvatarUrl(otherAvatarUrl);

        long now = System.currentTimeMillis();
        conversation.setCreateTime(now);
        conversation.setLastUpdateTime(now);

        RepositoryFactory.createConversationRepository()
                .insertOrUpdate(conversation);

        return conversation;
    }

    public static User getUserByUid(long uid) {
        return RepositoryFactory.createUserRepository().getByUid(uid);
    }

    /**
     * Merges an older batch in front of the existing list. The messages list is reversed in place,
     * so the caller's list order changes. The last converted item is then compared with the
     * current first item; if they lie more than 30 minutes apart, a time tip for the first item's
     * time is put in front of it before the batch is inserted. Example: a batch ending 10:00 and a
     * list starting 10:45 give batch, tip, old list.
     */
    public static void prependChatMessages(List<ChatItem> list, List<ChatMessage> messages,
                                           Account account, User friend) {
        // A null target or an empty batch returns at once, leaving messages unreversed.
        if (list == null || messages == null || messages.size() == 0) {
            return;
        }
        Collections.reverse(messages);
        List<ChatItem> prependList = convertMessages(messages, account, friend);

        // With an empty target there is nothing to compare against, so no boundary tip is added.
        if (list.size() > 0) {
            ChatItem firstItem = list.get(0);
            ChatItem lastItem = prependList.get(prependList.size() - 1);
            if (firstItem.time - lastItem.time > TIME_GAP_MS) {
                list.add(0, createTimeTip(firstItem.time));
            }
        }

        list.addAll(0, prependList);
    }

    /**
     * Appends one message, first adding a time tip stamped with the message's createTime when it
     * lies more than 30 minutes after the last item. Example: last item 12:00 and new message
     * 12:31 give tip then message, while 12:30 exactly gives no tip. A null list returns before
     * any conversion.
     */
    public static void appendChatMessage(List<ChatItem> list, ChatMessage message,
                                         Account account, User friend) {
        if (list == null) {
            return;
        }
        ChatItem newItem = convertToItem(message, account, friend);

        if (list.size() == 0) {
            list.add(newItem);
        } else {
            ChatItem lastItem = list.get(list.size() - 1);
            if (newItem.time - lastItem.time > TIME_GAP_MS) {
                list.add(createTimeTip(message.createTime));
            }
            list.add(newItem);
        }

        // The random-message check runs after the message is added, so when the tip appears it
        // follows that message.
        showRandomMsgTips(list, message);
    }

    // Shows the random message tip once, the first time such a message appears
    private static void showRandomMsgTips(List<ChatItem> list, ChatMessage message) {
        // The flag lives in persisted preferences, so the tip is added once in total across all
        // chats and later launches, not once per conversation.
        if (message.randomMsg && !PrefUtil.getBoolean("random_message_chat_tips", false)) {
            list.add(createSystemTip(MyApplication.getContext().getString(R.string.private_chat_tips_random_msg)));
            PrefUtil.setBoolean("random_message_chat_tips", true);
        }
    }

    /**
     * Walks the messages in the given order and puts a time tip before any message more than 30
     * minutes after its predecessor; the first message never gets one, which leaves the boundary
     * to prependChatMessages. Example: createTimes 10:00, 10:20, 11:00 give message, message, tip,
     * message.
     */
    private static List<ChatItem> convertMessages(List<ChatMessage> messages,
                                                  Account account, User friend) {
        List<ChatItem> list = new ArrayList<>();
        ChatMessage last = null;
        for (ChatMessage message : messages) {
            if (last != null && (message.createTime - last.createTime > TIME_GAP_MS)) {
                list.add(createTimeTip(message.createTime));
            }
            list.add(convertToItem(message, account, friend));

            showRandomMsgTips(list, message);

            last = message;
        }
        return list;
    }

    /**
     * Type 1 marks a time-tip row; its text comes from formatMessageTime.
     */
    public static ChatItem createTimeTip(long time) {
        ChatItem item = new ChatItem();
        item.type = 1;
        item.tips = formatMessageTime(time);
        return item;
    }

    /**
     * Type 100 marks a system-tip row carrying the given text.
     */
    public static ChatItem createSystemTip(String content) {
        ChatItem item = new ChatItem();
        item.type = 100;
        item.tips = content;
        return item;
    }

    // Item type depends on the content type and on whether the local user sent the message
    public static ChatItem convertToItem(ChatMessage message, Account account, User friend) {
        ChatItem item = ObjectCopyUtil.copyObject(message, ChatItem.class);
        if (message.contentType == 1) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 3;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 2;
            }
        } else if (message.contentType == 2) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 5;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 4;
            }
        } else if (message.contentType == 3) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 7;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 6;
            }
        } else if (message.contentType == 101) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 9;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 8;
            }
        } else if (message.contentType == 102) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 11;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 10;
            }
        } else if (message.contentType == 4) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 13;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 12;
            }
        } else if (message.contentType == 103) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 15;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 14;
            }
        } else if (message.contentType == 104) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 17;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 16;
            }
        } else if (message.contentType == 6) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 19;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 18;
            }
        } else if (message.contentType == 7) {
            if (message.senderUid == message.localUid) {
                item.avatarUrl = account.getAvatarUrl();
                item.type = 21;
            } else {
                item.avatarUrl = friend.getAvatarUrl();
                item.type = 20;
            }
        }

        return item;
    }

    /**
     * Builds an unsent placeholder for a picked media file, with status 1 and no msgId; the caller
     * stores it and later passes its id to the matching send method. Media type 0 becomes an image
     * (content 2, resource 1), 1 a video (content 3, resource 3, with cover and size) and 2 audio
     * (content 4, resource 2, with duration). Any other type returns null before price and time
     * are set.
     */
    public static ChatMessage createMediaMessage(MediaFile mediaFile, long conversationId, long senderUid, int unlockPrice) {
        ChatMessage message = new ChatMessage();
        message.senderUid = senderUid;
        message.localUid = senderUid;
        message.setConversationId(conversationId);

        if (mediaFile.getType() == 0) {
            message.contentType = 2;

            message.resourceType = 1;
            message.resourceUrl = mediaFile.getPath();
        } else if (mediaFile.getType() == 1) {
            message.contentType = 3;

            message.resourceType = 3;
            message.resourceUrl = mediaFile.getPath();
            message.coverUrl = mediaFile.getCover();
            message.resourceWidth = mediaFile.getWidth();
            message.resourceHeight = mediaFile.getHeight();
        } else if (mediaFile.getType() == 2) {
            message.contentType = 4;

            message.resourceType = 2;
            message.resourceUrl = mediaFile.getPath();
            message.resourceDuration = mediaFile.getDuration();
        } else {
            return null;
        }

        message.unlockPrice = unlockPrice;
        message.createTime = System.currentTimeMillis();
        message.status = 1;

        return message;
    }

    /**
     * Looks up by local row id, the key the send methods use for placeholders; getMessageByMsgId
     * below uses the server's msgId instead.
     */
    public static ChatMessage getMessageById(long messageId) {
        return RepositoryFactory.createChatMessageRepository().getById(messageId);
    }

    public static ChatMessage getMessageByMsgId(String msgId) {
        return RepositoryFactory.createChatMessageRepository().getByMsgId(msgId);
    }

    /**
     * Null users are ignored; otherwise updateTime is stamped with the current time before the
     * upsert.
     */
    public static void saveUser(User user) {
        if (user == null) {
            return;
        }
        user.setUpdateTime(System.currentTimeMillis());
        RepositoryFactory.createUserRepository()
                .insertOrUpdate(user);
    }

    /**
     * Records a gift as content type 101 with the donor as both sender and local uid. The gift
     * image, name, count and worth are kept in the resource URL, name, count and duration columns.
     * The row is saved before returning and has no server msgId.
     */
    public static ChatMessage createGiftMessage(long conversationId, GiftDonationEntity donation) {
        ChatMessage message = new ChatMessage();
        message.setConversationId(conversationId);
        message.setMsgId(null);
        message.setLocalUid(donation.uid);
        message.setSenderUid(donation.uid);
        message.setContentType(101);
        message.setResourceUrl(donation.giftImgUrl);
        message.setResourceName(donation.giftName);
        message.setResourceCount(donation.num);
        message.setResourceDuration(donation.worth);
        message.setCreateTime(System.currentTimeMillis());

        saveMessage(message);
        return message;
    }

    /**
     * Content type 104 row whose content buildLastMsgTips later places inside the conversation
     * tip; it is saved at once without a msgId.
     */
    public static ChatMessage createMpDonationMessage(long conversationId, MpDonationVO vo) {
        ChatMessage message = new ChatMessage();
        message.setConversationId(conversationId);
        message.setMsgId(null);
        message.setLocalUid(vo.localUid);
        message.setSenderUid(vo.senderUid);
        message.setContentType(104);
        message.setContent(vo.content);
        message.setCreateTime(System.currentTimeMillis());

        saveMessage(message);
        return message;
    }

    public static void saveMessage(ChatMessage message) {
        RepositoryFactory.createChatMessageRepository().insertOrUpdate(message);
    }

    public static void saveConversation(Conversation conversation) {
        RepositoryFactory.createConversationRepository()
                .insertOrUpdate(conversation);
    }

    /**
     * Copies the network entity into a PrivateChatMsg and moves chatMsgType into contentType.
     * resourceInfo is copied separately only when the field copy left it null, and the result then
     * takes the validated save path.
     */
    public static void saveChatMsgEntity(PrivateChatMsgEntity entity) {
        PrivateChatMsg m = ObjectCopyUtil.copyObject(entity, PrivateChatMsg.class);
        m.contentType = entity.chatMsgType;
        if (m.resourceInfo == null && entity.resourceInfo != null) {
            m.resourceInfo = ObjectCopyUtil.copyObject(entity.resourceInfo, PrivateChatResourceMsg.class);
        }
        savePrivateChatMsg(m);
    }

    /**
     * Only gift notices whose bizType is exactly "message" and whose receiver is the local user
     * are stored; all others are logged and dropped. The converted message skips the isValid
     * check.
     */
    public static void saveGiftDonateMsg(GiftDonateMsg giftDonateMsg) {
        if (giftDonateMsg == null || !"message".equals(giftDonateMsg.bizType)) {
            Logger.log("unable to save GiftDonateMsg due to is null or invalid bizType!");
            return;
        }
        long localUid = LogicFactory.getUserLogic(MyApplication.getContext()).getLocalUid();
        if (localUid != giftDonateMsg.receiverUid) {
            Logger.log("unable to save GiftDonateMsg due to msg.receiverUid is not equal to local uid!");
            return;
        }
        PrivateChatMsg m = new PrivateChatMsg();
        m.fromGiftDonateMsg(giftDonateMsg);
        savePrivateChatMsgChecked(m, false);
    }

    /**
     * Uses the same bizType filter as gift notices but has no receiver check; the validity check
     * is skipped as well.
     */
    public static void saveMpDonateMsg(MpDonateMsg mpDonateMsg) {
        if (mpDonateMsg == null || !"message".equals(mpDonateMsg.bizType)) {
            Logger.log("unable to save MpDonateMsg due to is null or invalid bizType!");
            return;
        }
        PrivateChatMsg m = new PrivateChatMsg();
        m.fromMpDonateMsg(mpDonateMsg);
        savePrivateChatMsgChecked(m, false);
    }

    /**
     * Requires a positive fromUid; zero or negative ids are logged and dropped before conversion.
     */
    public static void saveChatInviteMsg(ChatInviteMsg msg) {
        if (msg == null || msg.fromUid <= 0) {
            Logger.log("unable to save GiftDonateMsg due to is null or no fromUid!");
            return;
        }
        PrivateChatMsg m = new PrivateChatMsg();
        m.fromChatInviteMsg(msg);
        savePrivateChatMsgChecked(m, false);
    }

    /**
     * Entry point for ordinary pushed chat messages; unlike the notice savers, it runs isValid
     * first.
     */
    public static void savePrivateChatMsg(PrivateChatMsg msg) {
        savePrivateChatMsgChecked(msg, true);
    }

    /**
     * Acts only on audio, content type 4, and hands the resource URL to the Storage cache-path
     * lookup for mp3 files; the returned path is not kept.
     */
    public static void cacheVoiceFile(PrivateChatMsg msg) {
        if (msg == null || msg.contentType != 4) {
            return;
        }
        Storage.getLocalCatchFilePathForMp3File(msg.resourceInfo.resourceUrl);
    }

    /**
     * Stores a message received from senderUid in ordered steps. The conversation must exist
     * before the message can carry its id, and the message must be inserted before its id becomes
     * the conversation's lastMsgId. The message's createTime is always replaced with the device
     * clock here, and each call raises the unread count by one.
     */
    public static void saveReceivedMessage(ChatMessage message,
                                           long senderUid,
                                           String senderNickname,
                                           String senderAvatarUrl) {
        long localUid = CommonPresenter.getLocalUid();
        long now = System.currentTimeMillis();

        // 1.处理用户相关数据
        UserRepository userRepository = RepositoryFactory.createUserRepository();
        User chatFriend = userRepository.getByUid(senderUid);
        // An unknown sender gets a new User row keyed by senderUid; nickname and avatar are
        // overwritten on every call, so the latest message's profile wins.
        if (chatFriend == null) {
            chatFriend = new User();
            chatFriend.setId(senderUid);
        }
        chatFriend.setName(senderNickname);
        chatFriend.setAvatarUrl(senderAvatarUrl);
        chatFriend.setUpdateTime(now);
        userRepository.insertOrUpdate(chatFriend);

        // 2.处理会话数据
        Conversation conversation = getOrCreateConversation(0, chatFriend.getId(),
                chatFriend.getName(), chatFriend.getAvatarUrl());

        // 3.增加消息数据
        ChatMessageRepository chatMessageRepository = RepositoryFactory.createChatMessageRepository();
        message.setCreateTime(now);
        message.setLocalUid(localUid);
        message.setConversationId(conversation.getId());
        chatMessageRepository.insertOrUpdate(message);

        // 4.更新会话最新信息
        conversation.setLastMsgId(message.getId());
        // The tip is built from the row's own content and senderUid, so text shows as itself and
        // other types get fixed wording.
        conversation.setLastMsgTips(buildLastMsgTips(message, message.content, localUid, message.senderUid));
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setLastUpdateTime(now);
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);

        // 5.发送通知
        EventBus.getDefault().post(new ChatMessageItem(senderUid, message));
    }

    // 保存远程接收消息
    public static void savePrivateChatMsgChecked(PrivateChatMsg msg, boolean checked) {
        // Shared by all pushed-message savers. With checked true, a null or invalid message is
        // dropped; with false, the message is used as given, so callers passing false supply a
        // freshly built non-null one.
        if (checked && (msg == null || !msg.isValid())) {
            Logger.log("unable to save PrivateChatMsg due to is null or invalid!");
            return;
        }

        long localUid = CommonPresenter.getLocalUid();
        long now = System.currentTimeMillis();

        // 1.处理用户相关数据
        UserRepository userRepository = RepositoryFactory.createUserRepository();
        User chatFriend = userRepository.getByUid(msg.senderUid);
        if (chatFriend == null) {
            chatFriend = new User();
            chatFriend.setId(msg.senderUid);
        }
        chatFriend.setName(msg.senderNickname);
        chatFriend.setAvatarUrl(msg.senderAvatarUrl);
        chatFriend.setUpdateTime(now);
        userRepository.insertOrUpdate(chatFriend);

        // 2.处理会话数据
        Conversation conversation = getOrCreateConversation(0, chatFriend.getId(),
                chatFriend.getName(), chatFriend.getAvatarUrl());

        ChatMessageRepository chatMessageRepository = RepositoryFactory.createChatMessageRepository();

        // 3.插入更早的文本消息
        if (msg.contentType == 1 && StringUtils.isNotEmpty(msg.formerContent)) {
            // A text push carrying formerContent first stores that earlier text as a message from
            // the local user, dated 5 seconds before the incoming one so it sorts ahead of it.
            // Example: createTime 1,000,000 gives the former message 995,000; a createTime of zero
            // or below falls back to now minus 5000.
            ChatMessage formerMessage = ObjectCopyUtil.copyObject(msg, ChatMessage.class);
            formerMessage.setConversationId(conversation.getId());
            formerMessage.setSenderUid(localUid);
            formerMessage.setLocalUid(localUid);
            formerMessage.setContent(msg.formerContent);
            long createTime = msg.createTime > 0 ? msg.createTime : now;
            formerMessage.setCreateTime(createTime - 5000);
            chatMessageRepository.insertOrUpdate(formerMessage);
        }

        // 4.增加消息数据
        ChatMessage message = ObjectCopyUtil.copyObject(msg, ChatMessage.class);
        // Resource fields are flattened from the nested resourceInfo onto the row; without it, the
        // row keeps whatever the field copy produced.
        if (msg.resourceInfo != null) {
            message.setResourceType(msg.resourceInfo.resourceType);
            message.setResourceUrl(msg.resourceInfo.resourceUrl);
            message.setResourceDuration(msg.resourceInfo.resourceDuration);
            message.setCoverUrl(msg.resourceInfo.coverUrl);
            message.setResourceWidth(msg.resourceInfo.width);
            message.setResourceHeight(msg.resourceInfo.height);
            message.setResourceName(msg.resourceInfo.resourceName);
            message.setResourceCount(msg.resourceInfo.resourceCount);
        }
        // A positive pushed createTime is kept, and zero or below uses the device clock, the same
        // rule the former message follows.
        message.setCreateTime(msg.createTime > 0 ? msg.createTime : now);
        message.setLocalUid(localUid);
        message.setConversationId(conversation.getId());
        message.setIdentity(msg.identity);
        message.setRelativeIdentity(msg.relativeIdentity);
        chatMessageRepository.insertOrUpdate(message);

        // 5.更新会话最新信息
        conversation.setLastMsgId(message.getId());
        // The tip is built from the pushed content, and the identity pair is copied onto the
        // conversation so the conversation carries the latest message's values.
        conversation.setLastMsgTips(buildLastMsgTips(message, msg.content, localUid, msg.senderUid));
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setLastUpdateTime(now);
        conversation.setIdentity(msg.identity);
        conversation.setRelativeIdentity(msg.relativeIdentity);
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);

        // 6.发送通知
        EventBus.getDefault().post(new ChatMessageItem(msg.senderUid, message));
    }

    /**
     * Records a call outcome as a content type 102 row. A passed conversation is used as is;
     * otherwise one is found or created for the other party, and an id of zero or below aborts the
     * save. The call result, call type, fee and left seconds are kept in the resource type, URL,
     * count and duration columns.
     */
    public static void saveVideoCallEvent(MediaMessage event, Account account, Conversation conversation) {
        if (conversation == null) {
            conversation = getOrCreateConversation(0, event.otherUid, event.otherNickname, event.otherAvatarUrl);
            if (conversation == null || conversation.getId() <= 0) {
                Logger.log(" ignore VideoChatActionEvent because conversation is null!");
                return;
            }
        }

        long localUid = CommonPresenter.getLocalUid();
        ChatMessage message = new ChatMessage();
        message.setConversationId(conversation.getId());
        message.setLocalUid(localUid);
        message.setContentType(102);
        message.setCreateTime(System.currentTimeMillis());
        message.setResourceType(event.result);
        message.setResourceUrl(event.callType);
        message.setResourceCount(event.fee);
        message.setResourceDuration(event.leftSeconds);

        // When incoming is true the sender is recorded as event.otherUid; otherwise it is the local
        // user.
        if (event.incoming) {
            message.setSenderUid(event.otherUid);
        } else {
            message.setSenderUid(localUid);
        }

        String content, tips;
        // A result of 1 means a finished call, and its content carries the seconds value as a
        // clock time. A result of 2 and any other value choose between two fixed wordings by
        // incoming. The list content and the conversation tip may differ.
        if (event.result == 1) {
            if ("voice".equals(event.callType)) {
                content = "语音通话结束 " + TimeUtils.getClockTime(event.seconds);
            } else {
                content = "视频通话结束 " + TimeUtils.getClockTime(event.seconds);
            }
            tips = content;
        } else if (event.result == 2) {
            if (event.incoming) {
                content = "已拒绝";
                tips = "已拒绝来电";
            } else {
                content = "对方未接听，请稍后再拨";
                tips = content;
            }
        } else {
            if (event.incoming) {
                content = "未接听";
                tips = "未接听来电";
            } else {
                content = "已取消";
                tips = "已取消拨打";
            }
        }
        message.setContent(content);

        // Saved before the conversation update so message.getId() can serve as lastMsgId; the
        // unread count rises for outgoing calls too.
        saveMessage(message);

        conversation.setLastMsgId(message.getId());
        conversation.setLastMsgTips(tips);
        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
        conversation.setLastUpdateTime(System.currentTimeMillis());
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);

        // The event is keyed by the other party's uid whatever the call direction.
        EventBus.getDefault().post(new ChatMessageItem(event.otherUid, message));
    }

    /**
     * A null message yields an empty tip, and a random message gets one fixed wording regardless
     * of type. Text (type 1) returns the content unchanged, including null. Types 2, 3, 101, 4 and
     * 104 choose between an own phrase and a received phrase by comparing senderUid with localUid.
     * Types 6 and 7 and every other type use a single phrase. For 104, the content passes through
     * ensureNotEmpty and is placed inside the phrase.
     */
    public static String buildLastMsgTips(ChatMessage message, String messageContent, long localUid, long senderUid) {
        String tips;
        if (message == null) {
            tips = "";
        } else {
            if (message.randomMsg) {
                tips = "收到了1个漂流瓶";
            } else {
                switch (message.contentType) {
                    case 1:
                        tips = messageContent;
                        break;
                    case 2:
                        if (senderUid == localUid) {
                            tips = "我发送了1条图片";
                        } else {
                            tips = "给你发送了1条图片";
                        }
                        break;
                    case 3:
                        if (senderUid == localUid) {
                            tips = "我发送了1条视频";
                        } else {
                            tips = "给你发送了1条视频";
                        }
                        break;
                    case 101:
                        if (senderUid == localUid) {
                            tips = "我发送了1条礼物";
                        } else {
                            tips = "给你发送了1条礼物";
                        }
                        break;
                    case 4:
                        if (senderUid == localUid) {
                            tips = "我发送了1条语音";
                        } else {
                            tips = "给你发送了1条语音";
                        }
                        break;
                    case 104:
                        if (senderUid == localUid) {
                            tips = "我赠送了" + StringUtils.ensureNotEmpty(messageContent) + "MP";
                        } else {
                            tips = "赠送给你" + StringUtils.ensureNotEmpty(messageContent) + "MP";
                        }
                        break;
                    case 6:
                        tips = "给你发送了1个红包";
                        break;
                    case 7:
                        tips = "给你发送了1个消息";
                        break;
                    default:
                        tips = "发送了1条信息";
                        break;
                }
            }
        }
        return tips;
    }

    /**
     * Compares calendar year and day-of-year with the current time: the same day uses the
     * time-only format, a one-day difference the yesterday format, other days of the same year the
     * month format, and a different year the full date format. Example: now 5 March and message 4
     * March give the yesterday format, while 31 December against 1 January falls to the full
     * format because the years differ.
     */
    public static String formatMessageTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int currYear = now.get(Calendar.YEAR);
        int currDay = now.get(Calendar.DAY_OF_YEAR);

        int timeYear = calendar.get(Calendar.YEAR);
        int timeDay = calendar.get(Calendar.DAY_OF_YEAR);

        String msgTime;
        if (Math.abs(currYear - timeYear) == 0) {
            if (Math.abs(currDay - timeDay) == 0) {
                msgTime = DateUtil.TIME_DF.format(calendar.getTime());
            } else if (Math.abs(currDay - timeDay) == 1) {
                msgTime = DateUtil.DATE_TIME_YESTERDAY_DF.format(calendar.getTime());
            } else {
                msgTime = DateUtil.DATE_TIME_MONTH_DF.format(calendar.getTime());
            }
        } else {
            msgTime = DateUtil.DATE_TIME_DF.format(calendar.getTime());
        }
        return msgTime;
    }
}
