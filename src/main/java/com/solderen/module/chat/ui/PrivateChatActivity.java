/*
 * A one-to-one chat screen: onCreate reads the peer's uid, nickname and avatar from the intent,
 * finds or creates the local conversation and peer user, then asks a PrivateChatPresenter for the
 * newest page of messages. The presenter answers through viewCallback, which fills
 * ChatMessageListAdapter, shows errors and updates the follow button. Media goes out in steps: a
 * picked file or recorded audio becomes a local placeholder message, startUpload hands the file to
 * ChatService, mUploadProgressCallback tracks the upload, and on finish the presenter sends the
 * real message. The selected* fields carry that one upload's state between these steps.
 */
package com.solderen.module.chat.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baviux.ts.R;
import com.solderen.module.chat.a.ChatMessageItem;
import com.solderen.module.chat.a.ChatRecord;
import com.solderen.module.chat.a.ChatSession;
import com.solderen.module.chat.a.RefreshConversationEvent;
import com.solderen.module.chat.model.ChatItem;
import com.solderen.module.chat.service.ChatService;
import com.solderen.module.chat.service.PrivateChatPresenter;
import com.solderen.module.chat.ui.dialog.SendAudioDialog;
import com.solderen.module.chat.b.ChatView;
import com.solderen.module.chat.b.ChatViewStub;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.entity.MessageResourceEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.net.req.MessageResourceParams;
import com.quavovan.app.event.UpdateMHItemCountEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.StoreLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.message.entity.ChatInviteMsg;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.activity.common.PickupMediaActivity;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.ViewUtil;
import com.quavovan.app.util.rx.RxUtil;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 *
 */
@NeedLogin
public class PrivateChatActivity extends BaseToolbarSwipBackActivity {

    /**
     * Set to this in onCreate and used as the Context inside the callbacks below.
     */
    private Activity mActivity;
    // ui
    @BindView(R.id.rv_item_list)
    SuperRecyclerView rvItemList;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_func_container)
    LinearLayout llFuncContainer;
    @BindView(R.id.rl_send_img)
    RelativeLayout rlSendImg;
    @BindView(R.id.rl_send_video)
    RelativeLayout rlSendVideo;
    @BindView(R.id.rl_send_audio)
    RelativeLayout rlSendAudio;
    @BindView(R.id.v_footer)
    View viewFooter;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    /**
     * Fetched at the end of onCreate; doSendAudio uses it to hide the keyboard before the record
     * dialog.
     */
    private InputMethodManager mInputMethodManager;

    // data
    private ChatMessageListAdapter mChatMessageListAdapter;
    /**
     * Created in onCreate only after a local account is found; onDestroy checks it for null
     * because an early finish() leaves it unset.
     */
    private PrivateChatPresenter mPrivateChatPresenter;
    /**
     * Built on the first audio tap and reused by later taps.
     */
    private SendAudioDialog sendAudioDialog;
    /**
     * Starts as the intent extra, 0 when absent, and is replaced in onCreate by the id of the
     * found or created conversation; messages are loaded only while it is above 0.
     */
    private long conversationId;
    private long otherUid;
    private User otherUser;
    private String otherNickname;
    private String otherAvatarUrl;
    private Account localAccount;
    private StoreLogic mStoreLogic;
    private WalletLogic mWalletLogic;
    private UserLogic mUserLogic;
    /**
     * Refreshed by getMyMHCoinCount when the views are set up and again on each
     * UpdateMHItemCountEvent.
     */
    private double myMHCoinCount;

    // footer size
    private static final float FOOTER_HEIGHT_FOR_SEND_AUDIO = 73;
    private static final float FOOTER_HEIGHT_FOR_GIFT_DONATE = 177;

    // paging
    private int pageIndex = 1;
    /**
     * Messages asked for per loadMessages call; page n requests the n-th batch of 10.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The send button is shown only while the input holds text: typing "a" shows it, deleting that
     * character hides it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                btnSend.setVisibility(View.GONE);
            } else {
                btnSend.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The presenter's only way back to this screen; ChatViewStub lets it override just the events
     * it needs, and the empty overrides below ignore theirs.
     */
    ChatView viewCallback = new ChatViewStub() {

        @Override
        public void showErrorMessage(int errorCode, String msg) {
            // Both spinners are stopped first, so a pull-to-refresh ends even when the error code
            // is ignored.
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            // -10006 is ignored, -5003 means not enough coins
            if (errorCode != -10006) {
                if (errorCode == -5003) {
                    // This coin dialog gets the peer uid, unlike showWarning below, which passes a
                    // source tag.
                    SimpleDialogUtils.showPrivateChatCoinNotEnoughDialog(mActivity, otherUid);
                    //上报
                    ReportUtil.reportEvent(mActivity, "chat_recharge_show_chat");
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        }

        @Override
        public void showWarning(int errorCode, String msg) {
            // The same code as in showErrorMessage opens a different coin dialog here; any other
            // code only shows its message.
            switch (errorCode) {
                case -5003:
                    SimpleDialogUtils.showCoinNotEnoughDialog(mActivity, "chat_unlock_media");
                    break;
                default:
                    ToastUtils.showToast(msg);

            }
        }

        @Override
        public void showEmpty() {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            // setNoMore(true) marks that no further pages exist; refreshList sets it back to
            // false.
            rvItemList.setNoMore(true);
        }

        // A refresh (the first page) clears the list and jumps to the bottom; an older page is
        // added without scrolling.
        @Override
        public void showMessages(List<ChatMessage> messages, boolean isRefresh) {
            rvItemList.completeRefresh();
            rvItemList.completeLoadMore();
            if (isRefresh) {
                mChatMessageListAdapter.clear();
            }
            mChatMessageListAdapter.addMessages(messages);
            if (isRefresh) {
                gotoRvBottom();
            }

        }

        @Override
        public void updateMessage(ChatMessage message, String tip) {
            // The message is added to the list before the conversation summary is updated; a tip
            // appears in a dialog only when it is non-empty.
            mChatMessageListAdapter.addMessage(message);
            handleAfterSendChatMessageSuccess(message);
            if(StringUtils.isNotEmpty(tip)){
                SimpleDialogUtils.showSimpleMessageDialog(mActivity, tip);
            }
        }

        @Override
        public void addMessage(ChatMessage message) {
            // Unlike updateMessage, this leaves the list alone and only updates the conversation
            // summary and scroll position.
            handleAfterSendChatMessageSuccess(message);
        }

        @Override
        public void replaceMessage(ChatMessage message) {
            handleAfterSendChatMessageSuccess(message);
        }

        @Override
        public void removeMessage(long id) {

        }

        @Override
        public void updateMessageProgress(long id, double progress) {

        }

        @Override
        public void deleteMessages(List<Integer> msgIds) {

        }

        @Override
        public void hideLoading() {
            // Clearing the input here empties the box again once the presenter reports it is done.
            etMessage.setText("");
        }

        @Override
        public void showUploadProgress(double progress) {

        }

        @Override
        public void showResource(String url, MessageResourceEntity resourceEntity) {

        }

        @Override
        public void showFollowButton() {
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setText(R.string.text_to_follow);
        }

        @Override
        public void onFollowed() {
            // Called after a successful follow, so the button disappears and a confirmation is
            // toasted.
            tvFollow.setVisibility(View.GONE);
            ToastUtils.showToast(R.string.text_has_follow);
        }
    };

    /**
     * 记录正在上传的entity
     */
    private UploadEntity uploadingEntity = null;

    /**
     * Registered in onStart and unregistered in onStop, so upload progress reaches this screen
     * only between those calls.
     */
    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {

        @Override
        public void onProgress(final UploadEntity<Void> progress) {
            uploadingEntity = progress;
            // Progress may arrive off the UI thread, so the item's progress view is updated on it.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selectedData != null) {
                        selectedHolder.setProgress(progress.getPercent());
                    }
                }
            });
        }

        @Override
        public void onFinish(final UploadEntity<Void> result) {
            timber.log.Timber.d("上传完成啦~");
            // Clearing selectedMediaFile lets doSendImg and doSendVideo open the picker again.
            selectedMediaFile = null;
            uploadingEntity = null;
            // Without the item that started the upload there is nothing to update or send, so the
            // result is dropped.
            if (selectedData == null || selectedHolder == null) {
                timber.log.Timber.d("[upload.onFinish] no selectedData or selectedHolder!");
                return;
            }
            MediaFile mediaFile = result.getMediaFile();
            // When the result has no media file, no message is sent.
            if (mediaFile != null) {
                if (selectedData != null) {
                    // The list item takes the uploaded file's path, cover and size so it shows the
                    // uploaded copy, and its progress goes back to 0.
                    selectedData.resourceUrl = mediaFile.getPath();
                    selectedData.coverUrl = mediaFile.getCover();
                    selectedData.width = mediaFile.getWidth();
                    selectedData.height = mediaFile.getHeight();
                    selectedData.uploadProgress = 0;
                }
                if (selectedHolder != null) {
                    selectedHolder.onMediaFileReady(mediaFile);
                }
                // Media type maps to resource type: 0 (image) is sent as 1, 1 (video) as 3, 2
                // (audio) as 2; selectedData.id ties the sent message to its placeholder item.
                if (mediaFile.getType() == 0) { // 图片
                    MessageResourceParams params = new MessageResourceParams();
                    params.resourceType = 1;
                    params.resourceUrl = mediaFile.getPath();
                    mPrivateChatPresenter.sendImageMessage(otherUid, null, selectedUnlockPrice, params,selectedData.id);
                } else if (mediaFile.getType() == 1) {  // 视频
                    MessageResourceParams params = new MessageResourceParams();
                    params.resourceType = 3;
                    params.resourceUrl = mediaFile.getPath();
                    // Videos also carry cover and size, while audio below carries its duration.
                    params.coverUrl = mediaFile.getCover();
                    params.width = mediaFile.getWidth();
                    params.height = mediaFile.getHeight();
                    mPrivateChatPresenter.sendVideoMessage(otherUid, null, selectedUnlockPrice, params,selectedData.id);
                } else if (mediaFile.getType() == 2) {  // 语音
                    MessageResourceParams params = new MessageResourceParams();
                    params.resourceType = 2;
                    params.resourceUrl = mediaFile.getPath();
                    params.resourceDuration = mediaFile.getDuration();
                    mPrivateChatPresenter.sendAudioMessage(otherUid, null, selectedUnlockPrice, params,selectedData.id);
                }
            }
        }
    };

    /**
     * 当前上传的数据
     */
    private MediaFile selectedMediaFile;
    /**
     * Set by startUpload to the item and holder being uploaded, and read by the progress callback
     * when the upload reports back.
     */
    private ChatItem selectedData = null;
    private ChatMessageListAdapter.MediaUploadCallback selectedHolder = null;
    /**
     * Stays -1 in this class; it is passed to createMediaMessage and to each send call for picked
     * media.
     */
    private int selectedUnlockPrice = -1;
    /**
     * 消息回调事件
     */
    private ChatMessageListAdapter.ChatItemClickListener mMessageActionCallback = new ChatMessageListAdapter.ChatItemClickListener() {

        @Override
        public void onContentClick(ChatItem data, RecyclerView.ViewHolder holder) {
        }

        @Override
        public void onItemClick(ChatItem data) {
            // Only items of type 7 or 6 start a lookup: first by local id, then by msgId when no
            // local copy is found.
            if (data.type != 13 && data.type != 12) {
                if (data.type == 7 || data.type == 6) {
                    ChatMessage latestMessage = PrivateChatPresenter.getMessageById(data.id);
                    if (latestMessage == null) {
                        PrivateChatPresenter.getMessageByMsgId(data.msgId);
                    }
                }
            }
        }

        @Override
        public boolean startUpload(ChatItem data, ChatMessageListAdapter.MediaUploadCallback callback) {
            if (selectedMediaFile == null || StringUtils.isEmpty(selectedMediaFile.getPath())) {
                timber.log.Timber.d("[mMessageActionCallback.doUpload] no selected media file!");
                return false;
            }
            if (data == null || StringUtils.isEmpty(data.resourceUrl)) {
                timber.log.Timber.d("[mMessageActionCallback.doUpload] no resource url!");
                selectedMediaFile = null;
                return false;
            }

            if (data.type != 5 && data.type != 7 && data.type != 13) {
                timber.log.Timber.d("[mMessageActionCallback.doUpload] not valid type of ChatMessageVO!");
                selectedMediaFile = null;
                return false;
            }
            if (!data.resourceUrl.equals(selectedMediaFile.getPath())) {
                timber.log.Timber.d("[mMessageActionCallback.doUpload] path is not the same!");
                selectedMediaFile = null;
                return false;
            }
            selectedData = data;
            selectedHolder = callback;
            // The upload runs in ChatService and reports back through mUploadProgressCallback.
            ChatService.upload(mActivity, selectedMediaFile);
            return true;
        }

        @Override
        public void onInviteClick(String topic, ChatInviteMsg data) {
            timber.log.Timber.d("[doCallByChatInvite] topic=" + topic + ", msg=" + data);
        }
    };

    /**
     * Called by name under EventBus's onEvent convention while the activity is registered; this
     * event is received and ignored.
     */
    public void onEvent(ChatRecord chatRecord) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);
        mActivity = this;
        // Missing extras default to 0 for both ids.
        conversationId = getIntent().getLongExtra("extra_conversationId", 0);
        otherUid = getIntent().getLongExtra("extra_otherUid", 0);
        otherNickname = getIntent().getStringExtra("extra_otherNickname");
        otherAvatarUrl = getIntent().getStringExtra("extra_otherAvatarUrl");

        setTitle(otherNickname);

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);
        mStoreLogic = LogicFactory.getStoreLogic(mActivity);

        // Without a signed-in account the screen closes before the presenter, adapter or views are
        // set up.
        localAccount = LogicFactory.getUserLogic(PrivateChatActivity.this).loadLocalAccount();
        if (localAccount == null) {
            finish();
            return;
        }
        mPrivateChatPresenter = new PrivateChatPresenter(viewCallback);
        mPrivateChatPresenter.checkFollowStatus(otherUid);

        // When no conversation matches the id and peer pair, a new one is created, so
        // conversationId always ends up as a real conversation's id.
        Conversation conversation = PrivateChatPresenter.findConversationByPair(conversationId, otherUid);

        if (conversation == null) {
            conversation = PrivateChatPresenter.createConversation(otherUid, otherNickname, otherAvatarUrl);
        }

        conversationId = conversation.getId();
        timber.log.Timber.d("[onCreate] conversation=" + conversation);

        //更新unRead字段
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.setUnreadCount(0);
            PrivateChatPresenter.saveConversation(conversation);
            EventBus.getDefault().post(new RefreshConversationEvent(conversation));
        }

        // A peer missing from local storage is built from the intent extras and saved, so the
        // adapter always gets a User.
        otherUser = PrivateChatPresenter.getUserByUid(otherUid);

        if (otherUser == null) {
            otherUser = new User();
            otherUser.setId(otherUid);
            otherUser.setName(otherNickname);
            otherUser.setAvatarUrl(otherAvatarUrl);
            PrivateChatPresenter.saveUser(otherUser);
        }

        initViews();
        // The first load uses isRefresh true, so showMessages clears the list and scrolls to the
        // newest message.
        pageIndex = 1;
        if (conversationId > 0) {
            mPrivateChatPresenter.loadMessages(conversationId, pageIndex, PAGE_SIZE, true);
        }
        mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Android delivers onActivityResult just before onResume, after this runs, so a stale busy
        // flag is dropped here while a fresh pick still arrives.
        ChatService.registerProgressCallback(PrivateChatActivity.this, mUploadProgressCallback);
        selectedMediaFile = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops progress delivery and cancels any upload in flight.
        ChatService.unRegisterProgressCallback(PrivateChatActivity.this, mUploadProgressCallback);
        if (uploadingEntity != null) {
            ChatService.deleteUpload(ChatService.class, mActivity, uploadingEntity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio playback stops when the screen loses focus.
        mChatMessageListAdapter.stopAudio();
        // Unread is cleared again so messages shown while the chat was open do not stay counted as
        // unread.
        if (conversationId >= 0) {
            Conversation conversation = PrivateChatPresenter.findConversationByPair(conversationId, otherUid);
            if (conversation != null && conversation.unreadCount > 0) {
                conversation.setUnreadCount(0);
                PrivateChatPresenter.saveConversation(conversation);
                EventBus.getDefault().post(new RefreshConversationEvent(conversation));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when onCreate finished early for lack of an account.
        if (mPrivateChatPresenter != null) {
            mPrivateChatPresenter.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is treated as a media pick; a result without a media file is ignored.
        if (requestCode == 0) {
            MediaFile mediaFile = PickupMediaActivity.getMediaFileFromActivityResult(data);
            timber.log.Timber.d(" uploading mediaFile=" + mediaFile);
            if (mediaFile != null) {
                selectedMediaFile = mediaFile;
                doSendSelectedMediaFile();
            }
        }
    }

    /**
     * Builds a placeholder message for the picked file, saves it and shows it; the upload itself
     * starts only when startUpload is called for the matching item. When no message can be built,
     * a toast is shown and the pick is dropped.
     */
    private void doSendSelectedMediaFile() {
        ChatMessage temp = PrivateChatPresenter.createMediaMessage(selectedMediaFile, conversationId, localAccount.getUid(), selectedUnlockPrice);
        if(temp == null){
            ToastUtils.showToast(mActivity.getString(R.string.private_chat_tips_no_media));
            selectedMediaFile = null;
            return;
        }
        PrivateChatPresenter.saveMessage(temp);
        mChatMessageListAdapter.addMessage(temp);
        gotoRvBottom();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    private void initViews() {

        getMyMHCoinCount();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItemList.setLayoutManager(layoutManager);
        // Pull-to-refresh is the only paging gesture, and onRefresh uses it to fetch older pages,
        // so load-more stays off.
        rvItemList.setRefreshEnabled(true);
        rvItemList.setLoadMoreEnabled(false);
        rvItemList.setRefreshProgressStyle(22);
        rvItemList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                // The bottom edge moved up, for example when the soft keyboard opens, so after 100
                // ms the list scrolls to its last item to keep the newest message in view.
                if (bottom < oldBottom) {

                    rvItemList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvItemList.smoothScrollToPosition(rvItemList.getAdapter().getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });

        // The adapter starts empty and is filled by showMessages and the add calls.
        mChatMessageListAdapter = new ChatMessageListAdapter(mActivity, new ArrayList<ChatItem>(), localAccount, otherUser);
        mChatMessageListAdapter.setClickListener(mMessageActionCallback);
        rvItemList.setAdapter(mChatMessageListAdapter);
        rvItemList.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each call advances one page: 1 → 2 → 3, with PAGE_SIZE messages requested each
                // time. No stored conversation means nothing is requested.
                pageIndex++;
                if (conversationId > 0) {
                    // isRefresh false makes showMessages add this page without clearing or
                    // scrolling.
                    mPrivateChatPresenter.loadMessages(conversationId, pageIndex, PAGE_SIZE, false);
                } else {
                    rvItemList.completeRefresh();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        etMessage.addTextChangedListener(mTextWatcher);
        // Input is capped at 360 characters; further typing is dropped.
        etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(360)});

        RxUtil.setupClicks(btnSend, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                doSendMessage();
            }
        });
    }


    /**
     * Starts paging over: more pages are allowed again and page 1 is reloaded with isRefresh true.
     */
    public void refreshList() {
        rvItemList.setNoMore(false);
        pageIndex = 1;
        if (conversationId > 0) {
            mPrivateChatPresenter.loadMessages(conversationId, pageIndex, PAGE_SIZE, true);
        }
    }

    private void gotoRvBottom() {
        // Scrolls to the adapter's item count, which lands on the last row.
        rvItemList.scrollToPosition(mChatMessageListAdapter.getItemCount());
    }

    /**
     * Used for recorded audio: the message is saved, shown and scrolled to, and a null message
     * only shows a toast.
     */
    private void sendChatMsg(ChatMessage message) {
        if (message == null) {
            ToastUtils.showToast(mActivity.getString(R.string.private_chat_tips_no_media));
            return;
        }
        PrivateChatPresenter.saveMessage(message);
        mChatMessageListAdapter.addMessage(message);
        gotoRvBottom();
        ReportUtil.reportEvent(mActivity,"voice_sent_success");
    }

    /**
     * Empty input only shows a toast. Otherwise the box is cleared before sending, and the
     * presenter reports the result back through viewCallback.
     */
    void doSendMessage() {
        String message = etMessage.getText().toString();
        if (StringUtils.isEmpty(message)) {
            ToastUtils.showToast(getString(R.string.private_chat_tips_no_content));
            return;
        }
        etMessage.setText("");
        mPrivateChatPresenter.sendTextMessage(conversationId, otherUid, message);
        ReportUtil.reportEvent(mActivity,"private_msg_send");
    }

    @OnClick(R.id.ll_list_container)
    void doClickListContainer() {
        if (llFuncContainer.getVisibility() == View.VISIBLE) {
            llFuncContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rl_send_img)
    void doSendImg() {
        // A non-null selectedMediaFile means a media send is in progress, so a second pick is
        // refused.
        if (selectedMediaFile != null) {
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
        } else {
            // media type 0: image
            Navigator.getInstance().gotoMediaPickup(mActivity, 0, 0);
        }

    }

    @OnClick(R.id.rl_send_video)
    void doSendVideo() {
        if (selectedMediaFile != null) {
            ToastUtils.showToast(mActivity, R.string.private_chat_tips_uploading);
        } else {
            // media type 1: video
            Navigator.getInstance().gotoMediaPickup(mActivity, 0, 1);
        }
    }

    @OnClick(R.id.rl_send_audio)
    void doSendAudio() {
        // On API 23 and later the record permission is requested, and a denial opens the app's
        // settings page. The request is asynchronous, so the dialog below opens either way.
        if (Build.VERSION.SDK_INT >= 23){
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) {
                    if (!aBoolean){
                        AndroidUtil.gotoApplicationDetail(mActivity,getPackageName());
                    }
                }
            });
        }
        ReportUtil.reportEvent(mActivity,"chat_send_voice");
        // The keyboard is hidden so it does not cover the record dialog.
        if (mInputMethodManager.isActive()) { // 强制隐藏键盘
            mInputMethodManager.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
        }
        if (sendAudioDialog == null) {
            sendAudioDialog = new SendAudioDialog(this, SendAudioDialog.MODE_RECORD, new SendAudioDialog.SendCallback() {
                @Override

                public void onSend(String url, Long duration) {
                    // Recorded audio is wrapped as media type 2 with its url and duration and kept
                    // in selectedMediaFile, so startUpload can match the item's path; its unlock
                    // price is 0, unlike picked media.
                    MediaFile file = new MediaFile();
                    file.setDuration(duration);
                    // media type 2: audio
                    file.setType(2);
                    file.setPath(url);
                    selectedMediaFile = file;
                    ChatMessage chatMessage = PrivateChatPresenter.createMediaMessage(file, conversationId, localAccount.getUid(), 0);
                    sendChatMsg(chatMessage);
                }

                @Override
                public void onHide() {
                    // When the dialog closes, the footer space reserved under the list goes away.
                    viewFooter.setVisibility(View.GONE);
                }
            });
        }
        sendAudioDialog.show();
        // The footer is set to FOOTER_HEIGHT_FOR_SEND_AUDIO dp, converted to pixels, and shown so
        // the list leaves room for the open record dialog.
        ViewGroup.LayoutParams layoutParams = viewFooter.getLayoutParams();
        layoutParams.height = (int) ViewUtil.convertDpToPixel(FOOTER_HEIGHT_FOR_SEND_AUDIO, PrivateChatActivity.this);
        viewFooter.setLayoutParams(layoutParams);
        viewFooter.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_follow)
    void followUser() {
        // On success the presenter calls onFollowed, which hides the button.
        mPrivateChatPresenter.followUser(otherUid);
        ReportUtil.reportEvent(mActivity,"chat_follow");
    }


    public void onEvent(ChatMessageItem chatMessageEntity) {
        ChatMessage message = chatMessageEntity.message;
        // Accepted only when the event's otherUid equals the peer uid and the message belongs to
        // the signed-in account. Messages for other chats or accounts are ignored.
        if (message != null && chatMessageEntity.otherUid == otherUid && localAccount.getUid().equals(message.localUid)) {
            // An accepted message is shown and scrolled to, and any unread count is cleared; this
            // path posts a ChatSession event, not the RefreshConversationEvent used elsewhere.
            mChatMessageListAdapter.addMessage(message);
            gotoRvBottom();
            Conversation conversation = PrivateChatPresenter.findConversationByPair(conversationId, otherUid);
            if (conversation != null && conversation.unreadCount > 0) {
                conversation.setUnreadCount(0);
                PrivateChatPresenter.saveConversation(conversation);
                EventBus.getDefault().post(new ChatSession());
            }
        }
    }

    public void onEvent(UpdateMHItemCountEvent event) {
        // Any coin change re-reads the wallet so myMHCoinCount stays current.
        getMyMHCoinCount();
    }

    /**
     * Looks up the conversation again, sets its last message id, preview text and the current
     * time, saves it and broadcasts the change before scrolling; buildLastMsgTips gets the local
     * uid for both of its uid arguments.
     */
    private void handleAfterSendChatMessageSuccess(ChatMessage message) {
        Conversation conversation = PrivateChatPresenter.findConversationByPair(conversationId, otherUid);
        conversation.setLastMsgId(message.getId());
        conversation.setLastMsgTips(PrivateChatPresenter.buildLastMsgTips(message, message.content, localAccount.getUid(), localAccount.getUid()));
        conversation.setLastUpdateTime(System.currentTimeMillis());
        PrivateChatPresenter.saveConversation(conversation);
        EventBus.getDefault().post(new RefreshConversationEvent(conversation));
        gotoRvBottom();
    }

    @Override
    protected boolean isStatusBarLightMode() {
        // Returning true asks the base activity for a light status bar.
        return true;
    }

    public void getMyMHCoinCount(){
        // Asynchronous: the result is cast to WalletDetailEntity and its coin value stored, and an
        // error only shows its message.
        mWalletLogic.getWalletDetail(new LogicCallback() {
            @Override
            public void onFinish(Object object) {
                updateMyMHCoinCount((WalletDetailEntity) object);
            }

            public void updateMyMHCoinCount(WalletDetailEntity walletDetailEntity) {
                myMHCoinCount = walletDetailEntity.mhCoin;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
