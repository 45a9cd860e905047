/*
 * Shows one user's profile: a header with the user's details and counts, then a two-column grid of
 * that user's published posts with pull-to-refresh and paged loading. onCreate binds the views and
 * builds the grid and header in initViews, then fetches the user info. When that info arrives, the
 * header is filled, the first page is requested and, for another user, the follow state is
 * queried. loadData and the single PostListCallback share the paging state (hasMore, reqContext);
 * the callback replaces or appends the adapter data. Follow, chat and avatar clicks return early
 * until mUserInfo is loaded, and event handlers reload the list or the header.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.MercyShowInfoEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.event.UserPostDeleteEvent;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.CommonPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.RecommendGridSpacingItemDecoration;
import com.quavovan.app.ui.view.custom.CustomTabLayout;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.image.ImageViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NeedLogin
public class UserPageActivity extends BaseToolbarSwipBackActivity {

    public static final int ITEM_TYPE_RECORD = 0;
    public static final int ITEM_TYPE_ARTICLE = 1;

    private Activity mActivity;
    /**
     * Whose page this is, read from the "extra_uid" intent extra; it is 0 when the extra is
     * absent.
     */
    private long mUid = 0;
    /**
     * True when mUid equals the local uid. With no extra and no signed-in user both values are 0,
     * so it is true in that case as well.
     */
    private boolean isSelf = false;
    /**
     * onClickFollow requests the opposite of this value, and setFollowStatus updates both it and
     * the icon. It stays true until a follow query or a successful follow click changes it.
     */
    private boolean isFollowedUser = true;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.vg_bottom_menu)
    ViewGroup vgBottomMenu;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.tv_toolbar_action)
    TextView tvToolBarAction;

    private HeadViewHolder mHeadViewHolder;
    private GridLayoutManager mLayoutManager;
    private ItemListAdapterMultipleAdapter multipleAdapter;
    private ItemListAdapter mAdapter;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;
    private ArticleLogic mArticleLogic;

    /**
     * Stays null until the first getUserInfo succeeds. Several click handlers return early while
     * it is null, and onClickFollow changes its followersCount in place.
     */
    private UserInfoEntity mUserInfo = null;
    /**
     * Running total of the grid's vertical scroll, summed from the onScrolled deltas and kept at 0
     * or above.
     */
    private int scrollY;
    /**
     * initViews replaces both values before it adds the scroll listener, so these starting values
     * never serve as colour thresholds.
     */
    private int topHeight = 520;
    private int halfTopHeight = 260;
    private ImageWatcher mImageWatcher;

    public int currentItemType = ITEM_TYPE_RECORD;
    /**
     * hasMore and reqContext form the paging cursor. loadData(true) resets them, each successful
     * page updates them, and the next loadData call reads them.
     */
    public boolean hasMore;
    public String reqContext;
    private String articleRequestContext;

    /**
     * A single callback instance serves every page request. Its refresh flag is set for each
     * request and read when the response arrives.
     */
    private PostListCallback mCallback = new PostListCallback();

    private boolean isLogin = false;

    /**
     * Number of posts requested per page.
     */
    private static final int PAGE_SIZE = 10;
    private static final int TAB_COUNT = 3;

    private List<UserPageItemVo> voItems = new ArrayList<>();

    /**
     * Load-more appends the next page by calling loadData(false), which continues from the current
     * reqContext.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    };

    RecommendGridSpacingItemDecoration decoration;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page);
        mActivity = this;
        // Views must be bound before initViews, which uses them. initViews in turn must run before
        // the user-info request, because that callback fills the mHeadViewHolder created there.
        ButterKnife.bind(this);
        mUid = getIntent().getLongExtra("extra_uid", 0);
        long myUid = CommonPresenter.getLocalUid();
        isSelf = mUid == myUid;
        // A signed-in user has a positive local uid.
        isLogin = myUid > 0;

        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mArticleLogic = LogicFactory.getArticleLogic(mActivity);
        addLogic(mPostLogic);
        addLogic(mUserLogic);
        addLogic(mArticleLogic);
        initViews();

        mUserLogic.getUserInfo(mUid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleRefreshedUserInfo((UserInfoResultEntity) result);
            }

            private void handleRefreshedUserInfo(UserInfoResultEntity result) {
                // A failed lookup, meaning a null result or a null user, closes the page.
                if (result == null || result.user == null) {
                    mActivity.finish();
                    return;
                }
                mUserInfo = result.user;
                String title = mUserInfo.nickName;
                // Titles longer than ten characters are cut to their first ten; a 12-character
                // nickname keeps characters 0 to 9. A null nickname is passed to setTitle
                // unchanged.
                if (title != null && title.length() > 10) {
                    title = title.substring(0, 10);
                }
                setTitle(title);
                mHeadViewHolder.bindUserInfo(mUserInfo, result.mercyShow);
                // The post list is requested only after the user info arrives, and the follow
                // state only when the page belongs to someone else.
                loadData(true);
                if (!isSelf) {
                    mUserLogic.isFollowedUser(mUid, new LogicCallback() {
                        @Override
                        public void onFinish(Object result) {
                            applyFollowState((Boolean) result);
                        }

                        private void applyFollowState(Boolean followed) {
                            setFollowStatus(followed);
                        }

                        // A failed follow-state query leaves isFollowedUser as it was.
                        @Override
                        public void onError(int errorCode, String errMsg) {

                        }
                    });
                }
            }

            // On a request error the page stays open and only the message is shown.
            @Override
            public void onError(int errorCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        // After signing in, the post list is reloaded from the first page.
        loadData(true);

    }

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back falls through to the default handling only when mImageWatcher.handleBackPressed() returns false.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Keeps the flag and the follow icon in step; onClickFollow bases its next request on the
     * flag.
     */
    private void setFollowStatus(boolean isFollowed) {
        this.isFollowedUser = isFollowed;
        if (isFollowed) {
            ivFollow.setImageResource(R.drawable.user_page_followed);
        } else {
            ivFollow.setImageResource(R.drawable.user_page_follow);
        }
    }


    /**
     * Fetches the user info again and rebinds only the title and header; on another user's page it
     * does nothing. Unlike the request in onCreate, it does not reload the list, and an error is
     * only logged.
     */
    private void refreshHeaderView() {
        if (!isSelf) {
            return;
        }
        mUserLogic.getUserInfo(mUid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleRefreshedUserInfo((UserInfoResultEntity) result);
            }

            private void handleRefreshedUserInfo(UserInfoResultEntity result) {
                // As in onCreate, a null result or user closes the page.
                if (result == null || result.user == null) {
                    mActivity.finish();
                    return;
                }
                mUserInfo = result.user;
                String title = mUserInfo.nickName;
                if (title != null && title.length() > 10) {
                    title = title.substring(0, 10);
                }
                setTitle(title);
                mHeadViewHolder.bindUserInfo(mUserInfo, result.mercyShow);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                timber.log.Timber.d("[refreshHeaderView] error=" + errMsg);
            }
        });
    }

    private void initViews() {
        StatusBarUtil.transparencyBar(mActivity);
        int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams params = viewTop.getLayoutParams();
        // viewTop takes the status bar's height, giving the transparent status bar area a view
        // that the scroll listener recolours.
        params.height = statusBarHeight;
        viewTop.setLayoutParams(params);

        // The bottom menu is hidden on one's own page, and the toolbar action is shown only to the
        // signed-in owner.
        vgBottomMenu.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        tvToolBarAction.setVisibility((isLogin && isSelf) ? View.VISIBLE : View.GONE);
        tvToolBarAction.setText(isSelf ? "编辑" : "");
        // A vertical grid with two columns; the 16 dp spacing is converted to pixels for the
        // decoration.
        mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(mLayoutManager);
        int spacing = AndroidUtil.dipToPx(mActivity, 16.0f);
        decoration = new RecommendGridSpacingItemDecoration(spacing, true);
        rvItemList.addItemDecoration(decoration);
        mAdapter = new ItemListAdapter();

        mHeadViewHolder = new HeadViewHolder();
        // The header is added to the adapter before the adapter is attached, so it sits above the
        // post grid.
        mAdapter.setHeaderView(mHeadViewHolder.headerView);


        rvItemList.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                UserPageActivity.this.loadData(true);
            }
        });

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, rvItemList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(
                    BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                    BaseQuickAdapter adapter, View view, int position) {
                // The child click comes from vg_main, registered in convert. A position that
                // returns no item is ignored.
                PostEntity post = (PostEntity) adapter.getItem(position);
                if (post == null) {
                    return;
                }
                Navigator.getInstance().gotoVoiceDetail(mActivity, post.postId);
            }
        });

        initImageWatcher();
        // topHeight is derived from 190 dp and halfTopHeight is half of it, so 570 px gives 285.
        topHeight = AndroidUtil.dipToPx(mActivity, 190);
        halfTopHeight = topHeight / 2;
        // The status bar area and toolbar change colour as the header scrolls out of view
        rvItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY adds each dy and is clamped at 0, so an upward delta larger than the
                // total scrolled leaves it at 0.
                int oldScroll = scrollY;
                scrollY += dy;
                scrollY = Math.max(0, scrollY);
                // While both the old and new values are past topHeight, no colour change applies.
                if (oldScroll > topHeight && scrollY > topHeight) {
                    return;
                }
                // The branches are checked in order. With topHeight 570 and half 285: 560→600
                // turns red; 200→300 turns light red; 600→560 reaches the last branch and turns
                // light red; a jump from 600→200 matches the third branch first and turns
                // transparent.
                if (oldScroll < topHeight && scrollY >= topHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red));
                } else if (oldScroll < halfTopHeight && scrollY >= halfTopHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                } else if (oldScroll >= halfTopHeight && scrollY < halfTopHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (oldScroll >= topHeight && scrollY < topHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.mh_red_light));
                }
            }
        });
    }

    void loadData(boolean refresh) {
        if (refresh) {
            // A refresh resets the cursor so the first page is requested. Without a refresh,
            // nothing is requested once a page has reported no more.
            hasMore = true;
            reqContext = null;
        }

        if (!hasMore) {
            return;
        }
        // mCallback.refresh decides whether the response replaces the adapter data or is appended
        // to it.
        mCallback.refresh = refresh;
        mPostLogic.getPublishPostList(mUid, PAGE_SIZE, reqContext, mCallback);

    }

    @OnClick(R.id.vg_follow)
    void onClickFollow() {
        // Signed-out users cannot follow, and the click does nothing until the user info has
        // loaded.
        if (getLocalUid() <= 0 || mUserInfo == null) {
            return;
        }
        // The request asks for the opposite of the current state. The flag itself changes only
        // after the request succeeds.
        final boolean isFollowed = !isFollowedUser;
        mUserLogic.updateFollowStatus(mUid, isFollowed, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleFollowResult((UserFollowResultEntity) result);
            }

            private void handleFollowResult(UserFollowResultEntity result) {
                setFollowStatus(isFollowed);
                if (isFollowed) {
                    // The count shown under tv_followed_count is adjusted locally by one instead of
                    // being reloaded, and it never goes below 0.
                    mUserInfo.followersCount += 1;
                    mHeadViewHolder.tvFollowedCount.setText(String.valueOf(mUserInfo.followersCount));
                    ToastUtils.showToast(R.string.live_tips_succeed_follow);
                } else {
                    mUserInfo.followersCount -= 1;
                    mUserInfo.followersCount = Math.max(0, mUserInfo.followersCount);
                    mHeadViewHolder.tvFollowedCount.setText(String.valueOf(mUserInfo.followersCount));
                    ToastUtils.showToast(R.string.live_tips_cancel_follow);
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
        ReportUtil.reportEvent(mActivity, "follow_click");
    }

    @OnClick(R.id.vg_chat)
    void onClickChat() {
        if (mUserInfo == null) {
            return;
        }
        // Chat opens with the loaded nickname and avatar, which is why it waits for mUserInfo.
        Navigator.getInstance().gotoPrivateChat(mActivity, mUid, mUserInfo.nickName, mUserInfo.avatarUrl);
        ReportUtil.reportEvent(mActivity, "chat_click");
    }

    @OnClick(R.id.tv_toolbar_action)
    void onEditClicked() {
        // The toolbar action is visible only to the signed-in owner, and for them it opens account
        // settings.
        if (isSelf) {
            Navigator.getInstance().gotoAccountSetting(mActivity);
        } else {
            addBlackList(mUid);
        }
    }

    public void onEvent(UserPostDeleteEvent event) {
        if (mUid != event.uid) {
            return;
        }
        if (event.postId <= 0) {
            return;
        }
    }

    public void onEvent(ChannelPostEvent event) {
        // Only action type 2 triggers a full reload; other channel post events are ignored.
        if (event.getActionType() == 2) {
            loadData(true);
        }

    }

    public void onEvent(AccountUpdateEvent event) {
        // An update without an account is ignored. Otherwise the header is refreshed, which in
        // turn applies only on one's own page.
        if (event == null || event.account == null) {
            return;
        }
        refreshHeaderView();
    }

    public void onEvent(PostLikeEvent event) {
    }

    /**
     * Adapter for the post grid. Each cell uses layout_user_page_post_item and registers vg_main
     * for child clicks, which the activity turns into opening the post's voice detail.
     */
    public class ItemListAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_user_page_post_item);
        }

        @Override
        protected void convert(BaseViewHolder holder,
                               PostEntity item) {

            ImageView iv = holder.getView(R.id.iv_background_img);
            GlideUtils.loadNormalImage(mContext, item.coverUrl, iv);
            // The play count follows a fixed label and a space; playedCount 42 shows the label,
            // then "42".
            holder.setText(R.id.tv_play_count, "播放 " + String.valueOf(item.playedCount));

            // Posts without a bragiArticle get an empty title.
            String title = item.bragiArticle != null ? StringUtils.ensureNotEmpty(item.bragiArticle.title) : "";
            holder.setText(R.id.tv_title, title);
            iv = holder.getView(R.id.iv_author_avatar);
            GlideUtils.loadNormalImage(mContext, item.avatarUrl, iv);
            holder.setText(R.id.tv_author_name, item.nickName);
            holder.addOnClickListener(R.id.vg_main);
        }
    }

    public class UserPageItemVo implements MultiItemEntity {
        public PostEntity mPostEntity;
        public ArticleEntity mArticleEntity;
        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }

    public class ItemListAdapterMultipleAdapter extends BaseMultiItemQuickAdapter<UserPageItemVo, BaseViewHolder> {

        public ItemListAdapterMultipleAdapter(List<UserPageItemVo> list) {
            super(list);
            addItemType(ITEM_TYPE_RECORD, R.layout.layout_user_page_post_item);
            addItemType(ITEM_TYPE_ARTICLE, R.layout.layout_article_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserPageItemVo item) {
            if (item.getItemType() == ITEM_TYPE_RECORD) {


                final PostEntity entity = item.mPostEntity;
                if (entity == null) {
                    return;
                }
                ImageView iv = holder.getView(R.id.iv_background_img);
                GlideUtils.loadNormalImage(mContext, entity.coverUrl, iv);
                holder.setText(R.id.tv_play_count, "播放 " + String.valueOf(entity.playedCount));

                String title = entity.bragiArticle != null ? StringUtils.ensureNotEmpty(entity.bragiArticle.title) : "";
                holder.setText(R.id.tv_title, title);
                iv = holder.getView(R.id.iv_author_avatar);
                GlideUtils.loadNormalImage(mContext, entity.avatarUrl, iv);
                holder.setText(R.id.tv_author_name, entity.nickName);
                holder.addOnClickListener(R.id.vg_main);
            } else if (item.getItemType() == ITEM_TYPE_ARTICLE) {

                ArticleEntity mArticleEntity = item.mArticleEntity;
                if (mArticleEntity == null) {
                    return;
                }


                //标题
                holder.setText(R.id.tv_article_title, mArticleEntity.title);
                //作者
                holder.setText(R.id.tv_author, "作者: " + mArticleEntity.author);
                //内容
                holder.setText(R.id.tv_content, mArticleEntity.content);
                //阅读数
                holder.setText(R.id.tv_read_count, String.format(
                        getString(R.string.article_has_read_count),
                        mArticleEntity.readCount));
                //字数
                holder.setText(R.id.tv_word_count, mArticleEntity.wordCount + "字");
                if (mArticleEntity.original) {
                    holder.setVisible(R.id.tv_is_original, true);
                } else {
                    holder.setVisible(R.id.tv_is_original, false);
                }
            }
        }
    }

    /**
     * Owns the inflated header view and its bound child views. It is created once in initViews and
     * filled by bindUserInfo whenever user info arrives.
     */
    class HeadViewHolder {
        View headerView;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_official)
        ImageView ivOfficial;
        @BindView(R.id.tv_liked_count)
        TextView tvLikedCount;
        @BindView(R.id.tv_followed_count)
        TextView tvFollowedCount;

        @BindView(R.id.tv_follow_count)
        TextView tvFollowCount;


        @BindView(R.id.iv_sex)
        ImageView ivSex;
        @BindView(R.id.tv_location)
        TextView tvLocation;
        @BindView(R.id.tv_sign)
        TextView tvSign;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_tree)
        ImageView ivTree;
        @BindView(R.id.tl_tabs)
        CustomTabLayout tlTabs;

        HeadViewHolder() {
            // Inflated without a parent; the adapter receives it through setHeaderView.
            headerView = getLayoutInflater().inflate(R.layout.layout_user_page_header, null, false);
            ButterKnife.bind(this, headerView);
        }

        void bindUserInfo(
                @NonNull UserInfoEntity userInfo, MercyShowInfoEntity mercyShow) {
            ImageViewUtils.displayAvatra300(userInfo.avatarUrl, ivAvatar);
            tvName.setText(StringUtils.ensureNotEmpty(userInfo.nickName));

            // identity is boxed to a Long for UserUtils.isOfficial, and the official badge is
            // hidden when that check returns false.
            ivOfficial.setVisibility(
                    UserUtils.isOfficial(Long.valueOf(userInfo.identity)) ? View.VISIBLE : View.GONE);
            tvLikedCount.setText(String.valueOf(userInfo.likedCount));
            tvFollowedCount.setText(String.valueOf(userInfo.followersCount));
            tvFollowCount.setText(String.valueOf(userInfo.followsCount));
            // Only SEX_BOY shows the boy flag. Any other value, including unset, shows the girl
            // flag.
            ivSex.setImageResource(userInfo.sex == UserInfoEntity.SEX_BOY ? R.drawable.flag_boy : R.drawable.flag_girl);
            // Province and city are joined by a single space.
            String location = StringUtils.ensureNotEmpty(userInfo.province) + " " +
                    StringUtils.ensureNotEmpty(userInfo.city);
            tvLocation.setText(location);
            tvSign.setText(StringUtils.ensureNotEmpty(userInfo.sign));

            ivEdit.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            // The tab array must have at least two entries. A count is appended only when it is
            // positive; postCount 5 adds " 5" to the first title.
            String[] tabTitles = mActivity.getResources().getStringArray(R.array.user_page_tab_titles);
            if (userInfo.postCount > 0) {
                tabTitles[0] = tabTitles[0] + " " + String.valueOf(userInfo.postCount);
            }
            if (userInfo.bragiArticleCount > 0) {
                tabTitles[1] = tabTitles[1] + " " + String.valueOf(userInfo.bragiArticleCount);
            }
            tlTabs.setTitles(tabTitles);

        }

        @OnClick(R.id.iv_edit)
        void onClickEdit() {
            Navigator.getInstance().gotoAccountSetting(mActivity);
        }

        @OnClick(R.id.iv_avatar)
        void onClickAvatar() {
            // The viewer opens on the avatar as its only image, starting from ivAvatar.
            if (mUserInfo == null) {
                return;
            }
            mImageWatcher.show(ivAvatar, Arrays.asList(ivAvatar), Arrays.asList(StringUtils.ensureNotEmpty(mUserInfo.avatarUrl)));
        }

        @OnClick(R.id.vg_followed_count)
        void onClickFollowersCount() {
            // The followers and follows lists open only on one's own page; elsewhere these taps do
            // nothing.
            if (!isSelf) {
                return;
            }
            Navigator.getInstance().gotoFollowers(mActivity);
        }

        @OnClick(R.id.vg_follow_count)
        void onClickFollowsCount() {
            if (!isSelf) {
                return;
            }
            Navigator.getInstance().gotoFollows(mActivity);
        }
    }

    /**
     * Builds the full-screen image viewer used for the avatar. Its loader fetches each URL as a
     * Bitmap through Glide and passes start, success and failure on to ImageWatcher's callback.
     */
    private void initImageWatcher() {
        mImageWatcher = ImageWatcher.Helper.with(mActivity)
                .setTranslucentStatus(0)
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(
                            Context context, String url,
                            final ImageWatcher.LoadCallback handler) {
                        com.bumptech.glide.Glide.with(context)
                                .asBitmap().load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                        handler.onResourceReady(resource);
                                    }

                                    @Override
                                    public void onLoadStarted(Drawable placeholder) {
                                        handler.onLoadStarted(placeholder);
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        handler.onLoadFailed(errorDrawable);
                                    }
                                });
                    }
                }).create();
    }

    /**
     * Handles every page response for loadData, which sets refresh before each request.
     */
    class PostListCallback implements LogicCallback {

        public boolean refresh;

        @Override
        public void onFinish(Object result) {
            onPostListLoaded((PostListPageEntity) result);
        }

        private void onPostListLoaded(PostListPageEntity result) {
            swipeRefresh.setRefreshing(false);
            // A null page stops further load-more requests and leaves both the list and the cursor
            // unchanged.
            if (result == null) {
                mAdapter.loadMoreEnd();
                return;
            }
            // The cursor is updated from the page, so the next loadData call continues after it.
            hasMore = result.hasMore;
            reqContext = result.context;
            if (refresh) {
                // A refresh replaces the list contents; otherwise the page is appended.
                mAdapter.getData().clear();
            }
            mAdapter.getData().addAll(result.list);
            mAdapter.notifyDataSetChanged();

            // loadMoreComplete clears the loading state, and loadMoreEnd then marks the end when
            // the server reports no further pages.
            mAdapter.loadMoreComplete();
            if (!result.hasMore) {
                mAdapter.loadMoreEnd();
            }
        }

        @Override
        public void onError(int errorCode, String errMsg) {
            // On error, the spinner and the load-more state are cleared and load-more is ended.
            // hasMore and reqContext keep their values, so only a refresh restarts from the first
            // page.
            swipeRefresh.setRefreshing(false);
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd();
            ToastUtils.showToast(errMsg);
        }
    }

    private void addBlackList(long uid) {
    }

}
