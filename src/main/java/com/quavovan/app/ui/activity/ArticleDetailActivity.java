/*
 * Shows one article, chosen by the id in the launching intent: a header with title, author,
 * original flag, content, reward and a live countdown, a paged ranking of readers' posts, and
 * follow, share and record actions. onCreate requests the article detail; its result fills
 * mArticleInfo, then initViews builds the header and adapter and loadData fetches the first page,
 * with later pages chained through reqContext. Swipe-to-refresh stops the countdown and reloads
 * the whole article, rebuilding the views. Follow state lives in isUserFollowed and drives the
 * icon, and the countdown disposable is shared by the header, the timer and onDestroy.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.ArticalDetailResultEntity;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.popupwindow.PopupShare;
import com.quavovan.app.ui.popupwindow.ShareItem;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.util.share.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@NeedLogin
/**
 * 文章详情页
 */
public class ArticleDetailActivity extends BaseToolbarSwipBackActivity {



    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.iv_followed)
    ImageView ivFollowed;


    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created in initViews with the header as its first row, so it stays null until the article
     * detail has arrived.
     */
    private ReadRankAdapter mAdapter;

    /**
     * Rows requested per scoreboard page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Paging cursor returned with each page and sent back for the next one; null asks the server
     * for the first page.
     */
    private String reqContext;
    private boolean hasMore;

    // logic
    private Activity mActivity;
    private UserLogic mUserLogic;
    private Account myAccount;
    private PostLogic mPostLogic;
    private ArticleLogic mArticleLogic;

    // args
    private long articleId;
    /**
     * Null until the detail request succeeds; onClickFollow and the share listener check it before
     * use.
     */
    private ArticleEntity mArticleInfo;
    private HeaderViewHolder mHeaderViewHolder;

    /**
     * Whether the local user follows the article's author; it picks the follow icon and whether a
     * follow click asks for confirmation first.
     */
    private boolean isUserFollowed = false;

    private PopupShare mPopupShare;
    /**
     * Once true it survives header rebuilds on refresh, so the content stays expanded.
     */
    private boolean hasSeeMore = false;

    /**
     * The absolute reward deadline, copied from mArticleInfo.rewardDeadline and compared with
     * System.currentTimeMillis(). rewardRemainTime = rewardDeadline - now, so a deadline 60000 later
     * than now gives 60000 and starts the countdown.
     */
    private long rewardDeadline = 0;
    /**
     * Milliseconds left, computed once per header bind; startTimer only uses it as a gate, while
     * each tick recomputes the text from rewardDeadline.
     */
    private long rewardRemainTime;
    /**
     * Passed on to the record screen; -1 when the intent has no "selected_channel" extra.
     */
    private long selectedChannelId = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);

        // -1 is the default for a missing "article_id" extra and is rejected below.
        articleId = getIntent().getLongExtra("article_id", -1);
        selectedChannelId = getIntent().getLongExtra("selected_channel",-1);

        mActivity = this;
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        addLogic(mUserLogic);
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        addLogic(mPostLogic);
        mArticleLogic = LogicFactory.getArticleLogic(mActivity);
        addLogic(mArticleLogic);
        myAccount = mUserLogic.loadLocalAccount();

        // Without a valid id no request is made: a toast is shown and the screen closes.
        if (articleId != -1) {
            loadArticleInfo();
        } else {
            ToastUtils.showToast("获取文章ID错误");
            mActivity.finish();
        }

        ReportUtil.reportEvent(mActivity, "detail_article_page_show");

    }

    /**
     * One-second interval that rewrites the countdown text; it is disposed on destroy, on refresh,
     * when the deadline passes, or when the header is rebound with no time left.
     */
    private Disposable scriptLeftTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops the interval from writing to header views after the activity is
        // gone.
        RxUtil.destroyDisposable(scriptLeftTimer);
    }

    private void loadArticleInfo() {
        // Used on first load and on every swipe refresh; success rebuilds the views and reloads
        // page one, while failure only stops the spinner and shows the message.
        mArticleLogic.getArticleDetail(articleId, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                applyArticleDetail((ArticalDetailResultEntity) obj);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                swipeRefresh.setRefreshing(false);
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void applyArticleDetail(ArticalDetailResultEntity result) {
        mArticleInfo = result.brageArticle;

        // initViews must run before loadData, which reads mArticleInfo.id and fills mAdapter
        // created there.
        initViews();
        loadData(true);
    }

    private void loadData(final boolean refresh) {

        // A refresh resets the cursor so page one is fetched and replaces the list; otherwise the
        // next page is appended using the stored reqContext.
        if (refresh) {
            hasMore = true;
            reqContext = null;
        }

        mArticleLogic.getScoreBoard(mArticleInfo.id, reqContext, PAGE_SIZE, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                applyScoreBoard((BaseListResultEntity<PostEntity>) obj, refresh);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                swipeRefresh.setRefreshing(false);
                // Completing and then ending load-more stops the adapter from asking for more
                // pages until the next refresh.
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreEnd();
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void applyScoreBoard(BaseListResultEntity<PostEntity> result, boolean refresh) {
        swipeRefresh.setRefreshing(false);

        // A null result ends paging and leaves the existing rows untouched.
        if(result == null){
            mAdapter.loadMoreEnd();
            return;
        }

        hasMore = result.hasMore;
        // The new cursor is kept for the next loadData(false).
        reqContext = result.context;

        if (refresh) {
            // Example: after two pages of 10 rows, a refresh clears all 20 and adds only the 10
            // rows of the new first page.
            mAdapter.getData().clear();
        }

        mAdapter.getData().addAll(result.list);
        mAdapter.notifyDataSetChanged();
        // loadMoreComplete lets the adapter request another page; loadMoreEnd follows when the
        // server reports no more rows.
        mAdapter.loadMoreComplete();

        if (!result.hasMore) {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Runs after every article load, including refreshes, so each time it builds a new header and
     * adapter and requests author info and follow status again.
     */
    private void initViews() {

        // 未登录时不显示关注按钮
        if (getLocalUid() <= 0) {
            // applyFollowStatus makes the icon visible again whenever the follow-status query at
            // the end of this method succeeds.
            ivFollow.setVisibility(View.GONE);
        }

        // 设置文章作者信息
        if (mArticleInfo.uid == myAccount.getUid()) {
            // For the user's own article the local account supplies avatar and nickname without a
            // request; otherwise loadUserInform fetches them.
            GlideUtils.loadCicleAvaterImage(mActivity, myAccount.getAvatarUrl(), ivAvatar);
            tvAuthor.setText(myAccount.getNickName());
        } else {
            loadUserInform();
        }
        // Must be set before the header is built: bindArticle derives rewardRemainTime from
        // rewardDeadline and decides from it whether to start the countdown.
        rewardDeadline = mArticleInfo.rewardDeadline;

        // 初始化Header

        mHeaderViewHolder = new HeaderViewHolder();
        mHeaderViewHolder.bindArticle(mArticleInfo);
        mAdapter = new ReadRankAdapter();
        // The header is attached before the adapter is given to the RecyclerView, so it sits as
        // the first row above the ranking.
        mAdapter.setHeaderView(mHeaderViewHolder.headerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity
                , LinearLayoutManager.VERTICAL
                , false);

        rvItemList.setLayoutManager(mLayoutManager);
        rvItemList.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Called when the list nears its end; fetches the next page with the stored
                // cursor.
                loadData(false);
            }
        }, rvItemList);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The countdown is stopped and rewardDeadline zeroed before reloading; the next
                // initViews copies the deadline from the new article data and may start a fresh
                // timer.
                resetTimer();
                loadArticleInfo();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips a click that has no item at that position.
                PostEntity post = (PostEntity) adapter.getItem(position);
                if (post == null) {
                    return;
                }
                Navigator.getInstance().gotoVoiceDetail(mActivity, post.postId);
            }
        });

        // Requested last, after ivFollow and the other views are set up, because its callback
        // updates the follow icon.
        checkUserFollowStatus();
    }

    private void startTimer() {
        // No interval starts when no time remains.
        if (rewardRemainTime<=0) {
            return;
        }
        scriptLeftTimer = RxUtil.createInterval(1, TimeUnit.SECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long second) {
                // Each tick measures against the absolute deadline, so the text does not drift
                // with late ticks; a null result means the reward has ended, so the interval is
                // disposed and the final text shown.
                String remainTime = TimeUtils.calLeftTime(rewardDeadline);
                if (remainTime == null) {
                    RxUtil.destroyDisposable(scriptLeftTimer);
                    mHeaderViewHolder.tvRemainTime.setText("悬赏结束");
                } else {
                    mHeaderViewHolder.tvRemainTime.setText(StringUtils.ensureNotEmpty(String.format("距离悬赏结束:%s", TimeUtils.calLeftTime(rewardDeadline))));
                }
            }
        });
    }

    private void resetTimer() {
        // Only the deadline is zeroed here; rewardRemainTime keeps its old value until the header
        // is bound again.
        RxUtil.destroyDisposable(scriptLeftTimer);
        rewardDeadline = 0;
    }

    @OnClick(R.id.iv_follow)
    public void onClickFollow() {
        // Clicks are ignored when no user is logged in or before the article detail has loaded.
        if (getLocalUid() <= 0 || mArticleInfo == null) {
            return;
        }
        // Unfollowing asks for confirmation first, while following is sent at once and reported as
        // an event.
        if (isUserFollowed) {
            // 弹框确认是否取消关注
            SimpleDialogUtils.showCustomConfirmDialog(mActivity, "确定取消关注吗", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    // Only the positive button sends the unfollow request; dismissing the dialog
                    // changes nothing.
                    doUpdateFollowStatus(false);
                }
            });
        } else {
            doUpdateFollowStatus(true);
            ReportUtil.reportEvent(mActivity, "detailpage_follow_click");
        }
    }

    private void loadUserInform() {
        // Fills the author avatar and name; on error they keep what the layout showed.
        mUserLogic.getUserInfo(mArticleInfo.uid, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                applyUserInfo((UserInfoResultEntity) obj);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void applyUserInfo(UserInfoResultEntity result) {
        GlideUtils.loadCicleAvaterImage(mActivity, result.user.avatarUrl, ivAvatar);
        tvAuthor.setText(result.user.nickName);
    }

    private void checkUserFollowStatus() {
        // 是自己的文章,不显示关注按钮
        if (mArticleInfo.uid == getLocalUid()) {
            ivFollow.setVisibility(View.GONE);
            return;
        }

        // The answer sets isUserFollowed and shows the icon; on error the flag keeps its false
        // default.
        mUserLogic.isFollowedUser(mArticleInfo.uid, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                applyFollowStatus((Boolean) obj);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void applyFollowStatus(Boolean isFollowed) {
        isUserFollowed = isFollowed;
        ivFollow.setVisibility(View.VISIBLE);
        updateUserFollowStatus();
    }

    /**
     * The flag and icon change only after the server accepts the change, so a failed request
     * leaves both as they were.
     */
    public void doUpdateFollowStatus(final boolean follow) {

        mUserLogic.updateFollowStatus(mArticleInfo.uid, follow, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                applyFollowResult((UserFollowResultEntity) obj, follow);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void applyFollowResult(UserFollowResultEntity result, boolean follow) {
        // The new state comes from the requested action, not from the response body.
        isUserFollowed = follow;
        updateUserFollowStatus();
    }

    private void updateUserFollowStatus() {
        // The icon always mirrors isUserFollowed: the followed image when true, the follow image
        // otherwise.
        if (isUserFollowed) {
            ivFollow.setImageResource(R.drawable.icon_voice_detail_followed);
        } else {
            ivFollow.setImageResource(R.drawable.icon_voice_detail_follow);
        }
    }

    @OnClick(R.id.vg_share)
    public void onClickShare() {
        // The popup is built once and reused, but its listener is set again on each click.
        if (mPopupShare == null) {
            mPopupShare = new PopupShare(mActivity, PopupShare.getShareItemForVoiceDetail(), null);
        }
        mPopupShare.setActionListener(new PopupShare.ActionListener() {
            @Override
            public void onShare(SHARE_MEDIA type) {
                if (mArticleInfo != null) {
                    shareArticle(type);
                }
            }

            @Override
            public void onShareOther(ShareItem shareItem) {
                if (shareItem.otherType == ShareItem.OTHER_TYPE_FOLLOWED_LIST) {
                    ReportUtil.reportEvent(mActivity, "post_share_follower");
                }
            }
        });
        // Shown at the bottom of the activity's content view, centred horizontally, with no
        // offset.
        mPopupShare.showAtLocation(AndroidUtil.getContentView(mActivity), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void shareArticle(SHARE_MEDIA type) {
        // On success the popup is dismissed after the toast; on failure it stays open for another
        // try.
        ShareUtil.shareArticle(type, mActivity, mArticleInfo, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                applyShareResult((EmptyDataEntity) obj);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }
        });
    }

    private void applyShareResult(EmptyDataEntity result) {
        ToastUtils.showToast(R.string.post_audit_share_to_follwer_success);
        if (mPopupShare != null) {
            mPopupShare.dismiss();
        }
    }

    @OnClick(R.id.vg_read)
    public void onClickRead() {
        // Opens the record screen for this article, passing selectedChannelId and a null last
        // argument.
        Navigator.getInstance().gotoRecordVoice(mActivity, mArticleInfo,selectedChannelId,null);
        ReportUtil.reportEvent(mActivity, "detail_article_record_click");
    }

    /**
     * One row per PostEntity in the reading ranking, filled by bindRankItem.
     */
    class ReadRankAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {
        public ReadRankAdapter() {
            super(R.layout.layout_article_read_rank_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostEntity item) {
            bindRankItem(helper, item);
        }

        protected void bindRankItem(BaseViewHolder helper, PostEntity post) {
            if (post == null) {
                return;
            }
            // iv_model is hidden first because rows are reused; only rank 1 turns it back on, so a
            // reused rank-1 row does not keep it.
            helper.setVisible(R.id.iv_model, false);
            // Badge colour by rank: 1 red, 2 blue, 3 green, and any other value, including 0 or
            // negative ranks, grey.
            if (post.postRank == 1) {
                helper.setImageResource(R.id.iv_rank_bg, R.drawable.icon_tip_article_rank_red);
                helper.setVisible(R.id.iv_model, true);
            } else if (post.postRank == 2) {
                helper.setImageResource(R.id.iv_rank_bg, R.drawable.icon_tip_article_rank_blue);
            } else if (post.postRank == 3) {
                helper.setImageResource(R.id.iv_rank_bg, R.drawable.icon_tip_article_rank_green);
            } else {
                helper.setImageResource(R.id.iv_rank_bg, R.drawable.icon_tip_article_rank_grey);
            }

            // Example: rank 3 gives blue score text and rank 4 gives grey; any rank of 3 or below
            // is blue.
            int color = post.postRank > 3 ? R.color.grey_999999 : R.color.blue_583DFF;
            helper.setTextColor(R.id.tv_score, getResources().getColor(color));

            helper.setText(R.id.tv_rank_num, String.valueOf(post.postRank));
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);

            // With an empty URL no load is made, so the ImageView keeps whatever image it already
            // held.
            if (StringUtils.isNotEmpty(post.avatarUrl)) {
                GlideUtils.loadCicleAvaterImage(mActivity, post.avatarUrl, ivAvatar);
            }

            helper.setText(R.id.tv_nickname, post.nickName);
            helper.setText(R.id.tv_score, String.valueOf(post.postScore));

        }
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * Inflates the header layout and binds its views; as an inner class it reads and writes the
     * activity's timer, deadline and see-more fields.
     */
    class HeaderViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_author)
        TextView tvAuthor;

        @BindView(R.id.tv_is_original)
        TextView tvIsOriginal;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_reward)
        TextView tvReward;

        @BindView(R.id.tv_remain_time)
        TextView tvRemainTime;

        @BindView(R.id.tv_read_count)
        TextView tvReadCount;

        @BindView(R.id.vg_reward_area)
        LinearLayout vgRewardArea;

        @BindView(R.id.tv_see_more)
        TextView tvSeeMore;

        @BindView(R.id.vg_see_more_area)
        RelativeLayout vgSeeMoreArea;

        /**
         * Field initialisers run before the constructor body, so the view exists when binding
         * starts; mActivity must already be set, which onCreate does before any header is built.
         */
        public View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_article_detail_header, null, false);

        public HeaderViewHolder() {
            ButterKnife.bind(this, headerView);
        }

        private void bindArticle(ArticleEntity articleEntity) {
            // Example: if rewardDeadline is 0 (no deadline), the remainder is negative, so no timer
            // starts and any running one is disposed.
            rewardRemainTime = rewardDeadline - System.currentTimeMillis();
            // When no time remains, only a timer that was actually started is disposed.
            if (rewardRemainTime <=0) {
                if(scriptLeftTimer!=null) {
                    RxUtil.destroyDisposable(scriptLeftTimer);
                }
            } else {
                startTimer();
            }
            tvTitle.setText(StringUtils.ensureNotEmpty(articleEntity.title));
            tvAuthor.setText(StringUtils.ensureNotEmpty(String.format(getResources().getString(R.string.article_detail_author), articleEntity.author)));

            if (articleEntity.original) {
                tvIsOriginal.setVisibility(View.VISIBLE);
            } else {
                tvIsOriginal.setVisibility(View.GONE);
            }

            // A header rebuilt after refresh starts expanded if the user already pressed see more.
            if (hasSeeMore) {
                vgSeeMoreArea.setVisibility(View.GONE);
                tvContent.setMaxLines(100);
            }

            // With neither a reward nor a deadline the reward area is hidden, and a still visible
            // see-more control is hidden too, showing up to 100 lines.
            if (articleEntity.reward == 0 && articleEntity.rewardDeadline == 0) {
                vgRewardArea.setVisibility(View.GONE);
                if (vgSeeMoreArea.getVisibility() == View.VISIBLE) {
                    vgSeeMoreArea.setVisibility(View.GONE);
                    tvContent.setMaxLines(100);
                }
            } else {
                // Integer division by 100 drops the remainder, so a reward of 1550 shows as 15元.
                tvReward.setText(StringUtils.ensureNotEmpty(String.format("朗读悬赏:%d元", articleEntity.reward / 100)));

                // rewardRemainTime comes from the activity's rewardDeadline, which initViews
                // copied from this same article just before binding.
                String remainTime = rewardRemainTime <= 0 ? "悬赏结束" : String.format("距离悬赏结束:%s", TimeUtils.calLeftTime(articleEntity.rewardDeadline));

                tvRemainTime.setText(StringUtils.ensureNotEmpty(remainTime));


            }

            tvContent.setText(StringUtils.ensureNotEmpty(articleEntity.content));
            tvReadCount.setText(StringUtils.ensureNotEmpty(String.format("已有 %d 人朗读", articleEntity.readCount)));

        }

        @OnClick(R.id.vg_see_more)
        public void onCliskShowMore() {
            vgSeeMoreArea.setVisibility(View.GONE);
            tvContent.setMaxLines(100);
            hasSeeMore = true;
        }

    }

}
