/*
 * Shows one audio post with its header, a paged list of sub-posts and a bottom bar for comments,
 * likes, following and playback. onCreate binds the PlayerService and loads the post by the ids in
 * the intent. A successful load runs initView, which builds the header and list and fetches the
 * first page, and then doPlay, which starts playback through PlayerUtil. mPostInfo stays null
 * until that load succeeds, so the click and event handlers check it first. Player, like and
 * comment-publish events then update the play button, the time text and the like counts.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.event.CommentsPublishEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.service.PlayerService;
import com.quavovan.app.ui.activity.RecordPublishActivity.SendAudioState;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.base.CommonPopupWindow;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.popupwindow.PopupShare;
import com.quavovan.app.ui.popupwindow.ShareItem;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.util.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * The activity implements MediaPlayer.OnBufferingUpdateListener, but its onBufferingUpdate body is
 * empty, so buffering updates change nothing here.
 */
public class VoiceDetailActivity extends BaseToolbarSwipBackActivity implements MediaPlayer.OnBufferingUpdateListener {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_liked_count)
    TextView tvLikedCount;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.Seek_Bar)
    SeekBar seekBar;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    private ApiLogic mApiLogic;

    private Activity mActivity;
    /**
     * The loaded main post. It stays null until loadPostInfo succeeds and then holds counts that
     * the like handlers change in place.
     */
    private PostEntity mPostInfo;

    /**
     * Taken from the intent and then used as the parent id when paging sub-posts and when matching
     * the playing post in onClickPlayMusic.
     */
    private long mPostId;
    private long mSubPostId;
    /**
     * The sub-post returned with the main post. On a refresh it is pinned as the first row, and
     * filterSubPostList removes its duplicate from the server lists.
     */
    private PostEntity mSubPostInfo;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;
    private CommentAdapter mAdapter;
    private HeaderViewHolder headerViewHolder;
    /**
     * Paging cursor for getSubPostList. null asks for the first page, and each response's
     * newestSubPostsNode.context replaces it.
     */
    private String requestContext = null;
    /**
     * Number of sub-posts asked for per request. It is passed unchanged to getSubPostList.
     */
    private int pageSize = 5;
    /**
     * Mirrors whether the local user follows the post's author. It changes only after a successful
     * query or update.
     */
    private boolean isUserFollowed = false;
    private Account localAccount;

    private PopupShare mPopupShare;
    private BottomMenuDialog mBottomMenuDialog;
    private Animation animRotate = null;

    /**
     * Stays null until onServiceConnected runs. Binding is asynchronous, so doPlay may run before
     * it is set.
     */
    private PlayerService mPlayService;

    /**
     * Threshold uid used only by filterOldUserReply.
     */
    private long oldUserUid = 1127336L;

    //音频长度
    private float audioDuration = 0;
    //播放状态
    private SendAudioState currentState;
    //播放EVENT
    private PlayerEvent currEvent;
    private MediaPlayer mMediaPlayer;

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            timber.log.Timber.d("PlayerService connected!");
            PlayerService.MyBinder binder = (PlayerService.MyBinder) service;
            // The binder's getService gives direct access to the service, which doPlay uses to
            // read its queue and playing state.
            mPlayService = binder.getService();
        }
    };
    /**
     * Disposed through RxUtil when the play state becomes PREPAR_PLAY.
     */
    private Disposable subscriptTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the fields' ids
        // in the content view.
        setContentView(R.layout.activity_voice_detail);
        ButterKnife.bind(this);
        mActivity = this;
        // Each logic object is created with this activity and registered through addLogic.
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        addLogic(mPostLogic);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        addLogic(mUserLogic);
        mApiLogic = LogicFactory.getApiLogic(mActivity);
        addLogic(mApiLogic);

        // Both ids default to 0 when the extra is missing. The sub-post id goes to getPost
        // together with the post id.
        mPostId = getIntent().getLongExtra("extra_postId", 0);
        mSubPostId = getIntent().getLongExtra("extra_sub_postId", 0);

        // Used later to compare uids in filterOldUserReply.
        localAccount = mUserLogic.loadLocalAccount();

        Intent intent = new Intent(mActivity, PlayerService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The connection arrives later
        // in serviceConnection.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (mPostInfo != null) {
            mPostId = mPostInfo.postId;
            initView();
        } else {
            // With no post yet, the screen is filled in by loadPostInfo's callback.
            loadPostInfo(mPostId, mSubPostId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate with the same connection object.
        unbindService(serviceConnection);
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    @OnClick(R.id.tv_comment)
    public void onClickComment() {
        // Ignored before the post loads, because the comment screen needs the PostEntity.
        if (mPostInfo == null) {
            return;
        }
        Navigator.getInstance().gotoPublishComments(mActivity, mPostInfo);
    }

    @OnClick(R.id.tv_comment_count)
    public void onClickCommentCount() {
        if (mPostInfo == null) {
            return;
        }
        Navigator.getInstance().gotoPublishComments(mActivity, mPostInfo);
    }

    @OnClick(R.id.tv_share)
    public void onClickShare() {
        // Created once and reused. The listener is set again on every open, so it always refers to
        // the current activity state.
        if (mPopupShare == null) {
            mPopupShare = new PopupShare(mActivity, PopupShare.getShareItemForVoiceDetail(),
                null);
        }
        mPopupShare.setActionListener(new PopupShare.ActionListener() {
            @Override
            public void onShare(SHARE_MEDIA platform) {
                if (mPostInfo != null) {
                    sharePost(platform);
                }
            }

            @Override
            public void onShareOther(ShareItem item) {
                // OTHER_TYPE_FOLLOWED_LIST is only reported; no share request is sent for it.
                if (item.otherType == ShareItem.OTHER_TYPE_FOLLOWED_LIST) {
                    ReportUtil.reportEvent(mActivity, "post_share_follower");
                }
            }
        });
        mPopupShare.showAtLocation(AndroidUtil.getContentView(mActivity),
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Share results come back through the callback. On success a toast is shown and the share
     * popup is dismissed if it exists, and on error the server message is shown.
     */
    private void sharePost(SHARE_MEDIA platform) {
        ShareUtil.sharePost(platform, mActivity, mPostInfo, getLocalUid(), new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                handleResult((PostShareResultEntity) entity);
            }

            private void handleResult(PostShareResultEntity entity) {
                ToastUtils.showToast(R.string.post_audit_share_to_follwer_success);

                if (mPopupShare != null) {
                    mPopupShare.dismiss();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    @OnClick(R.id.tv_liked_count)
    public void onClickLike() {
        if (mPostInfo == null) {
            return;
        }
        doPostLike(mPostInfo, 0);
    }

    /**
     * A logged-out user, meaning uid 0 or less, is sent to login instead. No callback is passed to
     * postLike, so the icons and counts change only in the PostLikeEvent handler.
     */
    private void doPostLike(@NonNull PostEntity postEntity, int position) {

        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        if (postEntity == null) {
            return;
        }

        mPostLogic.postLike(postEntity.postId, null);
    }

    @OnClick(R.id.iv_follow)
    public void onClickFollow() {
        // Ignored for logged-out users and before the post loads.
        if (getLocalUid() <= 0 || mPostInfo == null) {
            return;
        }
        // Unfollowing asks for confirmation first. Following is sent at once and also reported as
        // an event.
        if (isUserFollowed) {
            SimpleDialogUtils.showCustomConfirmDialog(mActivity, "确定取消关注吗",
                new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        doUpdateFollowStatus(false);
                    }
                });
        } else {
            doUpdateFollowStatus(true);
            ReportUtil.reportEvent(mActivity, "detailpage_follow_click");
        }
    }

    /**
     * isUserFollowed is set to the requested value only in the success callback. If the request
     * fails, the icon keeps its old state and only an error toast appears.
     */
    public void doUpdateFollowStatus(final boolean follow) {
        mUserLogic.updateFollowStatus(mPostInfo.uid, follow, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                handleResult((UserFollowResultEntity) entity);
            }

            private void handleResult(UserFollowResultEntity entity) {
                isUserFollowed = follow;
                updateUserFollowStatus();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    @OnClick(R.id.tv_go_to_read)
    public void onClickRead() {
        if (mPostInfo != null) {
            // Opens the record screen for the post's article and background music. -1 is passed
            // unchanged as the second argument.
            Navigator.getInstance().gotoRecordVoice(mActivity, mPostInfo.bragiArticle, -1,
                mPostInfo.bragiBGM);
        }
    }

    @OnClick(R.id.iv_more)
    public void onClickMore() {
        // The menu is built on the first tap even if the post is not loaded yet. It is shown only
        // once mPostInfo exists.
        if (mBottomMenuDialog == null) {
            mBottomMenuDialog = new BottomMenuDialog();
        }
        if (mPostInfo == null) {
            return;
        }
        mBottomMenuDialog.showDialog(mPostInfo);
    }

    @OnClick(R.id.iv_play)
    public void onClickPlayMusic() {
        // currentState is null until the first player event after the post loads, so taps before
        // then do nothing.
        if (currentState == null) {
            return;
        }
        switch (currentState) {
            case PREPAR_PLAY:
                if (currEvent != null) {
                    // Resumes only when the player's current post is this one and it is not
                    // loading. A tap while another post is playing does nothing.
                    if (currEvent.getPlayingPost().postId == mPostId && !currEvent.isLoading()) {
                        PlayerUtil.play();
                    }
                }
                break;
            // LOADING has no case here, so a tap during loading is ignored.
            case PLAYING:
                PlayerUtil.pause();
                break;
        }
    }

    /**
     * The caller must already have set currEvent and mPostInfo, because the time text reads both.
     * onEventMainThread sets currEvent first and returns early while mPostInfo is null.
     */
    private void updateState(SendAudioState currentState) {
        this.currentState = currentState;
        // Cleared on every change so the loading spin stops as soon as the state leaves LOADING.
        ivPlay.clearAnimation();
        switch (this.currentState) {
            case PREPAR_PLAY:
                ivPlay.setImageResource(R.drawable.post_sub_play_new);
                // Milliseconds become whole seconds before formatting. For example,
                // currentPosition 65400 gives 65 and resourceDuration 180000 gives 180.
                tvPlayTime.setText(
                    TimeUtils.formatSecond(currEvent.currentPosition / 1000) + "/"
                        + TimeUtils.formatSecond(mPostInfo.resourceDuration / 1000L));
                // The timer is disposed whenever playback pauses.
                RxUtil.destroyDisposable(subscriptTimer);
                break;
            case PLAYING:
                ivPlay.setImageResource(R.drawable.icon_voice_detail_player_pause);
                tvPlayTime.setText(
                    TimeUtils.formatSecond(currEvent.currentPosition / 1000) + "/"
                        + TimeUtils.formatSecond(mPostInfo.resourceDuration / 1000L));
                // The seek bar is moved only here, because the touch listener in initView blocks
                // dragging.
                seekBar.setProgress((int) currEvent.progress);
                break;
            case LOADING:
                // Loaded on first use and reused for later loading states.
                if (animRotate == null) {
                    animRotate = AnimationUtils.loadAnimation(mActivity, R.anim.round_rotate);
                }
                ivPlay.setImageResource(R.drawable.icon_voice_detail_player_loading);
                ivPlay.startAnimation(animRotate);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    private void loadPostInfo(long postId, long subPostId) {

        mPostLogic.getPost(postId, getLocalUid(), subPostId, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                handleResult((PostInfoResultEntity) entity);
            }

            private void handleResult(PostInfoResultEntity entity) {
                // A response without a post closes the screen.
                if (entity.post == null) {
                    finish();
                    return;
                }
                // Reply-only posts are not shown here. The parent's comment list opens instead,
                // and this screen closes.
                if (entity.post.isReplyOnly()) {
                    Navigator.getInstance().gotoVoiceCommentList(mActivity, entity.post.parentPostId, null);
                    mActivity.finish();
                    return;
                }
                mPostInfo = entity.post;
                mSubPostInfo = entity.subPost;
                initView();
                // Rebuilds the options menu now that the post is known.
                supportInvalidateOptionsMenu();
                // Playback starts only after initView, so the player events that follow find the
                // views ready.
                doPlay();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
                // Any load error closes the screen after showing the message.
                finish();
            }
        });
    }

    /**
     * Skips the restart when the service is already playing this post as the first item of its
     * list. Otherwise the queue is replaced by a one-item list, and PLAYER_SOURCE_DETAIL is handed
     * to PlayerUtil.play unchanged.
     */
    private void doPlay() {
        // The size check guards get(0). While mPlayService is still null, playback restarts with
        // this post.
        if (mPlayService != null && mPlayService.getPostList().size() > 0 && mPlayService.isPlaying()) {
            PostEntity post = mPlayService.getPostList().get(0);
            if (post != null && post.postId == mPostInfo.postId) {
                return;
            }
        }
        List<PostEntity> list = new ArrayList<>();
        list.add(mPostInfo);
        PlayerUtil.play(list, PlayerService.PLAYER_SOURCE_DETAIL);
    }

    /**
     * Formats a timestamp by calendar distance from now. A same-day time uses TIME_DF, a time one
     * day apart in the same year uses the yesterday format, other days in the same year use the
     * month format, and any other year uses DATE_TIME_DF. Because the days are compared only
     * within one year, a post from Dec 31 viewed on Jan 1 gets DATE_TIME_DF, not the yesterday
     * format.
     */
    public static String getRelativiTime(long creatTime) {
        Calendar now = Calendar.getInstance();
        Calendar creatAt = Calendar.getInstance();
        creatAt.setTimeInMillis(creatTime);
        int y1 = now.get(Calendar.YEAR);
        int d1 = now.get(Calendar.DAY_OF_YEAR);
        int y2 = creatAt.get(Calendar.YEAR);
        int d2 = creatAt.get(Calendar.DAY_OF_YEAR);
        int intervalY = Math.abs(y1 - y2);
        if (intervalY == 0) {
            int intervalD = d1 - d2;
            // abs is taken, so a time one day ahead also gets the yesterday format.
            if (Math.abs(intervalD) == 0) {
                return DateUtil.TIME_DF.format(creatAt.getTime());
            } else if (Math.abs(intervalD) == 1) {
                return DateUtil.DATE_TIME_YESTERDAY_DF.format(creatAt.getTime());
            } else {
                return DateUtil.DATE_TIME_MONTH_DF.format(creatAt.getTime());
            }
        } else {
            return DateUtil.DATE_TIME_DF.format(creatAt.getTime());
        }
    }

    private void loadData(final boolean refresh) {
        // A refresh drops the cursor so the request returns the first page.
        if (refresh) {
            requestContext = null;
        }
        mPostLogic.getSubPostList(mPostId, getLocalUid(), pageSize, requestContext, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                // A null result is ignored without finishing the load-more state.
                if (entity == null) {
                    return;
                }
                handleResult((PostSubListResultEntity) entity);
            }

            private void handleResult(PostSubListResultEntity entity) {
                // A refresh rebuilds the list from scratch, with the pinned sub-post placed first.
                if (refresh) {
                    mAdapter.getData().clear();
                    if (mSubPostInfo != null) {
                        mAdapter.getData().add(mSubPostInfo);
                    }
                }
                if (refresh) {
                    // Top and hot posts come only with a refresh. They share one "hot" class
                    // header on their first row. For example, with sub-post S pinned, top [A], hot
                    // [B, S] and newest [C, D], the rows become S, A with the hot header, B, C
                    // with the newest header, and D.
                    List<PostEntity> tempList = new ArrayList<>();
                    if (entity.topSubPosts != null && entity.topSubPosts.size() > 0) {
                        tempList.addAll(entity.topSubPosts);
                    }
                    if (entity.hotSubPosts != null && entity.hotSubPosts.size() > 0) {
                        tempList.addAll(entity.hotSubPosts);
                    }

                    tempList = filterSubPostList(tempList);

                    if (tempList.size() > 0) {
                        tempList.get(0).needShowClass = true;
                        tempList.get(0).showClassName = mActivity.getString(R.string.voice_class_hot);
                        mAdapter.getData().addAll(tempList);
                    }
                }
                if (entity.newestSubPostsNode != null) {
                    // The cursor advances whenever a newest node is present, on a refresh as well
                    // as on load-more.
                    requestContext = entity.newestSubPostsNode.context;
                    List<PostEntity> tempList = filterSubPostList(entity.newestSubPostsNode.list);

                    // The null check is needed because filterSubPostList returns a null list as it
                    // is.
                    if (tempList != null && tempList.size() > 0) {
                        // Only the first page marks a newest header. Later pages append without
                        // one.
                        if (refresh) {
                            tempList.get(0).needShowClass = true;
                            tempList.get(0).showClassName = mActivity.getString(R.string.voice_class_newest);
                        }

                        mAdapter.getData().addAll(tempList);
                    }
                }
                // The whole list is refreshed, then the load-more spinner is reset. If the newest
                // node is missing or hasMore is false, the list is marked finished.
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
                if (entity.newestSubPostsNode == null || !entity.newestSubPostsNode.hasMore) {
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed refresh does not touch the load-more state. Only a failed page does.
                if (!refresh) {
                    mAdapter.loadMoreFail();
                }
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    /**
     * Keeps posts whose uid is above oldUserUid or equals the local account's uid. The result is a
     * new list, and the input is not changed.
     */
    private List<PostEntity> filterOldUserReply(List<PostEntity> tempList) {
        List<PostEntity> list = new ArrayList<>();
        for (PostEntity postEntity : tempList) {
            if (postEntity.uid > oldUserUid || postEntity.uid == localAccount.getUid().longValue()) {
                list.add(postEntity);
            }
        }
        return list;
    }

    /**
     * Needs mPostInfo. It creates mAdapter, so the list handlers and onEvent(PostLikeEvent) work
     * only after it has run.
     */
    private void initView() {
        GlideUtils.loadCicleAvaterImage(mActivity, mPostInfo.avatarUrl, ivAvatar);
        tvAuthor.setText(mPostInfo.nickName);

        // Logged-out users do not see the follow button. checkUserFollowStatus may still show it
        // again after a successful query.
        if (getLocalUid() <= 0) {
            ivFollow.setVisibility(View.GONE);
        }

        ivAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoUserPage(mActivity, mPostInfo.uid);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(layoutManager);
        mAdapter = new CommentAdapter();
        rvItemList.setAdapter(mAdapter);

        headerViewHolder = new HeaderViewHolder();
        // The header takes adapter positions ahead of the rows. That is why updateLikeStatus adds
        // getHeaderLayoutCount when it notifies.
        mAdapter.setHeaderView(headerViewHolder.rootView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PostEntity postEntity =
                    mAdapter.getData().get(position);
                Navigator.getInstance()
                    .gotoVoiceCommentList(mActivity, postEntity.postId, mPostInfo);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come from the vg_like and vg_comment ids registered in
                // fillCommentView.
                PostEntity post = (PostEntity) adapter.getItem(position);
                if (post == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.vg_like:
                        doPostLike(post, position);
                        break;
                    case R.id.vg_comment:
                        Navigator.getInstance()
                            .gotoVoiceCommentList(mActivity, post.postId, mPostInfo);
                        break;
                }
            }
        });
        mAdapter.setEnableLoadMore(true);
        // Each scroll to the end asks for the next page with the stored requestContext.
        mAdapter.setOnLoadMoreListener(
            new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadData(false);
                }
            }, rvItemList);

        if (headerViewHolder != null) {
            headerViewHolder.bindPost(mPostInfo);
        }

        // The like icon sits above the text and matches hasLiked.
        tvLikedCount.setCompoundDrawablesWithIntrinsicBounds(null,
            getResources().getDrawable(
                mPostInfo.hasLiked ? R.drawable.icon_voice_detail_has_liked
                    : R.drawable.icon_voice_detail_like), null, null);
        // A zero count shows a fixed label instead of the number.
        tvCommentCount.setText(mPostInfo.cmtCount == 0 ? "评论" : String.valueOf(mPostInfo.cmtCount));
        tvLikedCount.setText(mPostInfo.likedCount == 0 ? "点赞" : String.valueOf(mPostInfo.likedCount));
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch, so the user cannot drag the seek bar and
                // only updateState moves it.
                return true;
            }
        });
        // Elapsed time starts at 00:00, and the total is in whole seconds. For example, 125000 ms
        // shows as the formatted 125 seconds.
        tvPlayTime.setText("00:00/" + TimeUtils.formatSecond(mPostInfo.resourceDuration / 1000L));
        checkUserFollowStatus();

        // The first page is loaded only once the adapter exists.
        loadData(true);
    }

    private void checkUserFollowStatus() {
        // The user's own post never shows the follow button, and no query is sent.
        if (mPostInfo.uid == getLocalUid()) {
            ivFollow.setVisibility(View.GONE);
            return;
        }
        mUserLogic.isFollowedUser(mPostInfo.uid, new LogicCallback() {

            @Override
            public void onFinish(Object entity) {
                handleResult((Boolean) entity);
            }

            private void handleResult(Boolean entity) {
                // The button becomes visible only after a successful query. A failed query leaves
                // its visibility unchanged.
                isUserFollowed = entity;
                ivFollow.setVisibility(View.VISIBLE);
                updateUserFollowStatus();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    private void updateUserFollowStatus() {
        // Anonymous posts hide the button whatever the follow state.
        if (mPostInfo.isAnonymous()) {
            ivFollow.setVisibility(View.GONE);
        } else {
            if (isUserFollowed) {
                ivFollow.setImageResource(R.drawable.icon_voice_detail_followed);
            } else {
                ivFollow.setImageResource(R.drawable.icon_voice_detail_follow);
            }
        }
    }

    public void handlePostLikeImmediately(int status) {
        if (mPostInfo == null) {
            return;
        }

        // Status 0 means unliked, and any other value means liked. An unlike at 0 computes -1 and
        // is clamped back to 0.
        mPostInfo.hasLiked = status == 0 ? false : true;
        if (mPostInfo.hasLiked) {
            mPostInfo.likedCount += 1;
        } else {
            mPostInfo.likedCount -= 1;
            mPostInfo.likedCount = Math.max(0, mPostInfo.likedCount);
        }
        // Unlike initView, a zero count here goes through NumberUtil.showCount instead of the
        // fixed label.
        tvLikedCount.setText(NumberUtil.showCount(mPostInfo.likedCount));

        if (mPostInfo.hasLiked) {
            tvLikedCount.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_voice_detail_has_liked), null, null);
        } else {
            tvLikedCount.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.icon_voice_detail_like), null, null);
        }
    }

    /**
     * Removes the pinned sub-post by postId so it does not appear twice. The given list is changed
     * in place and returned. An empty or null list, or no pinned sub-post, leaves it as it is.
     */
    private List<PostEntity> filterSubPostList(@NonNull List<PostEntity> list) {
        if (list == null || list.size() == 0) {
            return list;
        }

        if (mSubPostInfo != null) {
            Iterator<PostEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                PostEntity subPostEntity = iterator.next();
                if (subPostEntity.postId == mSubPostInfo.postId) {
                    iterator.remove();
                }
            }
        }

        return list;
    }

    /**
     * The layout is inflated in a field initializer, which runs before the constructor body, so
     * rootView exists when ButterKnife.bind runs. The instance is built once in initView and set
     * as the adapter's header.
     */
    class HeaderViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_reader)
        TextView tvReader;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_channel)
        TextView tvChannel;
        @BindView(R.id.tv_join)
        TextView tvJoin;
        @BindView(R.id.vg_description_title)
        ViewGroup vgDescriptionTitle;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_played_count)
        TextView tvPlayedCount;
        @BindView(R.id.tv_is_original)
        TextView tvIsOriginal;
        @BindView(R.id.tv_rank_inform)
        TextView tvRankInform;
        @BindView(R.id.tv_see_more)
        TextView tvSeeMore;
        @BindView(R.id.iv_article_author_avatar)
        ImageView ivArticleAuthorAvatar;
        @BindView(R.id.tv_article_author_description)
        TextView tvArticleAuthorDescription;
        @BindView(R.id.iv_record_author_avatar)
        ImageView ivRecordAuthorAvatar;
        @BindView(R.id.tv_record_author_description)
        TextView tvRecordAuthorDescription;
        @BindView(R.id.vg_article_author)
        LinearLayout vgArticleAuthor;
        @BindView(R.id.vg_record_author)
        LinearLayout vgRecordAuthor;

        public View rootView = LayoutInflater.from(mActivity).inflate(
            R.layout.layout_voice_detail_header, null, false);

        public HeaderViewHolder() {
            ButterKnife.bind(this, rootView);
        }

        public void bindPost(PostEntity postInfo) {
            if (postInfo != null) {
                ArticleEntity article = postInfo.bragiArticle;
                // The article block is filled only when the post has a bragiArticle. Otherwise
                // those views keep their layout values.
                if (article != null) {
                    tvTitle.setText(StringUtils.ensureNotEmpty(article.title));
                    tvAuthor.setText(String.format(getResources().getString(R.string.article_detail_author),
                        StringUtils.ensureNotEmpty(article.author)));
                    tvContent.setText(StringUtils.ensureNotEmpty(article.content));
                    tvIsOriginal.setVisibility(article.original ? View.VISIBLE : View.GONE);
                    // tvSeeMore shows the article's read count through a format string.
                    tvSeeMore.setText(String.format(getString(R.string.voice_detail_read_count_inform),
                        article.readCount));

                    // The author blocks are made visible only when an introduction exists. This
                    // method never hides them, so their hidden state comes from the layout.
                    if (StringUtils.isNotEmpty(article.authorIntroduce)) {
                        vgArticleAuthor.setVisibility(View.VISIBLE);
                        GlideUtils.loadCicleAvaterImage(mActivity, article.avatarUrl,
                            ivArticleAuthorAvatar);
                        tvArticleAuthorDescription
                            .setText(StringUtils.ensureNotEmpty(article.authorIntroduce));
                    }
                }

                if (StringUtils.isNotEmpty(postInfo.authorIntroduce)) {
                    vgRecordAuthor.setVisibility(View.VISIBLE);
                    GlideUtils.loadCicleAvaterImage(mActivity, postInfo.avatarUrl,
                        ivRecordAuthorAvatar);
                    tvRecordAuthorDescription
                        .setText(StringUtils.ensureNotEmpty(postInfo.authorIntroduce));
                }
                tvReader.setText(String.format(getResources().getString(R.string.article_detail_reader),
                    StringUtils.ensureNotEmpty(postInfo.nickName)));
                tvChannel.setText(StringUtils.ensureNotEmpty(postInfo.channelTitle));

                tvPlayedCount.setText(String.format(getString(R.string.article_has_played_count),
                    postInfo.playedCount));
                // The format string receives postScore and postRank in that order.
                tvRankInform.setText(String.format(getString(R.string.voice_detail_rank_inform),
                    postInfo.postScore, postInfo.postRank));

                // The description title and text are hidden together when the post content is
                // empty.
                boolean descriptionIsEmpty = StringUtils.isEmpty(postInfo.content);
                vgDescriptionTitle.setVisibility(descriptionIsEmpty ? View.GONE : View.VISIBLE);
                tvDescription.setVisibility(descriptionIsEmpty ? View.GONE : View.VISIBLE);
                tvDescription.setText(StringUtils.ensureNotEmpty(postInfo.content));
            }
        }

        @OnClick(R.id.tv_join)
        public void onClickJoinChannel() {
            if (mPostInfo != null) {
                Navigator.getInstance().gotoSelectArticle(mActivity,
                    mPostInfo.channelId);
            }
            // The event is reported even when the post has not loaded and no navigation happens.
            ReportUtil.reportEvent(mActivity, "post_channel_click");
        }

        @OnClick(R.id.iv_share_to_wechat)
        public void onClickShareToWechat() {
            // Shares straight to one platform without opening the share popup.
            sharePost(SHARE_MEDIA.WEIXIN);
        }

        @OnClick(R.id.iv_share_to_friend_circle)
        public void onClickShareToFriendCircle() {
            sharePost(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        /**
         * Does nothing until mPostInfo with its bragiArticle is loaded.
         */
        @OnClick(R.id.tv_see_more)
        public void onClickSeekMore() {
            if (mPostInfo == null || mPostInfo.bragiArticle == null) {
                return;
            }
            Navigator.getInstance().gotoArticleDetail(mActivity,
                mPostInfo.bragiArticle.id, -1);
            ReportUtil.reportEvent(mActivity, "post_article_click");
        }
    }

    /**
     * A popup anchored to the bottom of the screen. It is built once in onClickMore and shown
     * again for each tap.
     */
    public class BottomMenuDialog {

        @BindView(R.id.tv_delete)
        TextView tvDelete;
        private CommonPopupWindow popupWindow;
        private View mContentView;

        public BottomMenuDialog() {
            mContentView = LayoutInflater.from(mActivity)
                .inflate(R.layout.popup_voice_detail_menu, null);

            // Full width, with height from the content.
            popupWindow = new CommonPopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setType(CommonPopupWindow.TYPE_BOTTOM);
            popupWindow.setOutsideTouchable(true);
            // Binding comes after inflation so the R.id lookups find the views in mContentView.
            ButterKnife.bind(this, mContentView);
        }

        public void showDialog(PostEntity postInfo) {
            // The delete entry is shown only when the local uid matches the post's author.
            if (getLocalUid() == postInfo.uid) {
                tvDelete.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.GONE);
            }
            popupWindow.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.BOTTOM, 0, 0);
        }

        /**
         * Opens the same share popup as the bottom bar, then closes this menu.
         */
        @OnClick(R.id.tv_share)
        public void onClickShare() {
            if (mPopupShare == null) {
                mPopupShare = new PopupShare(mActivity,
                    PopupShare.getShareItemForVoiceDetail(), null);
            }
            mPopupShare.setActionListener(new PopupShare.ActionListener() {
                @Override
                public void onShare(SHARE_MEDIA platform) {
                    if (mPostInfo != null) {
                        sharePost(platform);
                    }
                }

                @Override
                public void onShareOther(ShareItem item) {
                    if (item.otherType == ShareItem.OTHER_TYPE_FOLLOWED_LIST) {
                        ReportUtil.reportEvent(mActivity, "post_share_follower");
                    }
                }
            });
            mPopupShare.showAtLocation(AndroidUtil.getContentView(mActivity),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            popupWindow.dismiss();
        }

        @OnClick(R.id.tv_delete)
        public void onClickDelete() {
            // Deletion runs only after confirmation. A successful delete closes the activity, and
            // a failure only shows the message.
            SimpleDialogUtils.showCustomConfirmDialog(mActivity, "确定要删除吗？",
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        mPostLogic.deletePost(mPostInfo.postId, mPostInfo.type, new LogicCallback() {

                            @Override
                            public void onFinish(Object entity) {
                                handleResult((Void) entity);
                            }

                            private void handleResult(Void entity) {
                                ToastUtils.showToast("删除成功");
                                mActivity.finish();
                            }

                            @Override
                            public void onError(int errorCode,
                                String
                                    errorMessage) {
                                ToastUtils.showToast(errorMessage);
                            }
                        });
                    }
                });

        }

        @OnClick(R.id.tv_cancal)
        public void onClickCancal() {
            // Closes the menu without any other action.
            popupWindow.dismiss();
        }
    }

    /**
     * Rows are sub-posts. The header set in initView comes before them in adapter positions.
     */
    class CommentAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.layout_voice_detail_comment_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostEntity entity) {
            fillCommentView(helper, entity);
        }

        protected void fillCommentView(BaseViewHolder helper, PostEntity post) {
            // needShowClass is set in loadData on the first row of each group. A row without it
            // hides the class header.
            if (post.needShowClass) {
                helper.setVisible(R.id.vg_class, true);
                helper.setText(R.id.tv_class_name, post.showClassName);
            } else {
                helper.setVisible(R.id.vg_class, false);
            }
            ImageView avatarIv = helper.getView(R.id.iv_avatar);
            // An avatar is loaded only when its URL is non-empty.
            if (StringUtils.isNotEmpty(post.avatarUrl)) {
                GlideUtils.loadCicleAvaterImage(mActivity, post.avatarUrl, avatarIv);
            }

            helper.setText(R.id.tv_author, StringUtils.ensureNotEmpty(post.nickName));
            helper.setText(R.id.tv_content, StringUtils.ensureNotEmpty(post.content));
            helper.setText(R.id.tv_comment_date, getRelativiTime(post.createTime));

            // The icon and the text color both follow hasLiked.
            helper.setImageResource(R.id.iv_like,
                post.hasLiked ? R.drawable.icon_comment_has_liked : R.drawable.icon_comment_like);
            helper
                .setText(R.id.tv_like_count,
                    post.likedCount == 0 ? "点赞" : NumberUtil.showCount(post.likedCount));
            helper.setTextColor(R.id.tv_like_count,
                getResources().getColor(post.hasLiked ? R.color.red_FF4258 : R.color.gray_666666));

            helper
                .setText(R.id.tv_comment_count, post.cmtCount == 0 ? "评论" : NumberUtil.showCount(post.cmtCount));

            // Registers these ids so taps reach the activity's onItemChildClick.
            helper.addOnClickListener(R.id.vg_like);
            helper.addOnClickListener(R.id.vg_comment);
        }

        /**
         * Updates the first row whose postId matches. Status 0 unlikes, with the count clamped at
         * 0, and any other status likes. The adapter position is the data index plus the header
         * count, so index 2 with one header notifies position 3. A postId that is not found
         * changes nothing.
         */
        public void updateLikeStatus(long postId, int status) {
            int targetPosition = -1;

            List<PostEntity> list = getData();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    PostEntity postEntity = list.get(i);
                    if (postEntity.postId == postId) {
                        targetPosition = i;
                        if (status == 0) {
                            postEntity.hasLiked = false;
                            postEntity.likedCount -= 1;
                            postEntity.likedCount = Math.max(0, postEntity.likedCount);
                        } else {
                            postEntity.hasLiked = true;
                            postEntity.likedCount += 1;
                        }
                        break;
                    }
                }
            }

            if (targetPosition >= 0) {
                notifyItemChanged(targetPosition + getHeaderLayoutCount());
            }
        }
    }

    /**
     * A progress update maps to PLAYING, a pause to PREPAR_PLAY and loading to LOADING. Any other
     * status only updates currEvent. Does nothing else until mPostInfo is loaded.
     */
    public void onEventMainThread(PlayerEvent event) {
        // currEvent is stored even before the post loads, so onClickPlayMusic sees the latest
        // event.
        currEvent = event;
        if (mPostInfo == null) {
            return;
        }
        // Set once from the post, on the first event after loading.
        if (audioDuration == 0) {
            audioDuration = mPostInfo.resourceDuration;
        }
        if (event.playerStatus == PlayerService.PLAYER_STATUS_PROGRESS_UPDATE) {
            updateState(SendAudioState.PLAYING);
        } else if (event.playerStatus == PlayerService.PLAYER_STATUS_PAUSE) {
            updateState(SendAudioState.PREPAR_PLAY);
        } else if (event.playerStatus == PlayerService.PLAYER_STATUS_LOADING) {
            updateState(SendAudioState.LOADING);
        }
    }

    public void onEvent(CommentsPublishEvent event) {
        // A new comment reloads the first page, which rebuilds the whole list.
        loadData(true);
    }

    /**
     * A like on the main post updates the bottom bar; any other postId is looked up among the
     * rows. Does nothing until mPostInfo and mAdapter are set.
     */
    public void onEvent(PostLikeEvent event) {
        if (mPostInfo == null) {
            return;
        }
        if (event.postId == mPostInfo.postId) {
            handlePostLikeImmediately(event.status);
        } else {
            // mAdapter is set in initView right after mPostInfo, so it exists once the check above
            // has passed.
            mAdapter.updateLikeStatus(event.postId, event.status);
        }
    }
}
