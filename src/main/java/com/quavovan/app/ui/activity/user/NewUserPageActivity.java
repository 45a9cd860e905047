/*
 * Shows one user's profile: a header with avatar, counts, location and signature, a follow/chat
 * bar for other users, and two tabbed lists. The lists are a two-column grid of the user's posts
 * and a linear list of articles. onCreate reads the uid from the intent, builds the views and then
 * fetches the user. Only when that arrives does it fill the header, load the first page of the
 * current tab and, for another user, fetch the follow status. Each list pages with a server cursor
 * and hasMore flag kept in fields, and loadData requests whichever tab currentItemType names.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.ArticleListResultEntity;
import com.quavovan.app.data.entity.MercyShowInfoEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.event.UserPostDeleteEvent;
import com.quavovan.app.logic.ApiLogic;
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

import debug.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewUserPageActivity extends BaseToolbarSwipBackActivity {

    /**
     * Item types equal tab positions, because onTabSelect stores the selected position directly
     * into currentItemType. Posts are tab 0 and articles tab 1.
     */
    public static final int ITEM_TYPE_RECORD = 0;

    public static final int ITEM_TYPE_ARTICLE = 1;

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

    /**
     * Spacing decoration for the post grid, built in initViews with a 16dp gap.
     */
    RecommendGridSpacingItemDecoration decoration;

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

    @BindView(R.id.rv_article_item_list)
    RecyclerView rvArticleItemList;

    @BindView(R.id.swipe_article_refresh)
    SwipeRefreshLayout swipeArticleRefresh;

    private static final int TAB_COUNT = 3;

    private UserPageActivity.ItemListAdapterMultipleAdapter multipleAdapter;
    private static final int PAGE_SIZE = 10;
    private Activity mActivity;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;
    private ArticleLogic mArticleLogic;
    private ApiLogic mApiLogic;
    private ItemListAdapter mAdapter;
    private ArticleItemListAdapter articleListAdapter;
    /**
     * Cursor for the next page of posts. null asks for the first page, and each response replaces
     * it with data.context.
     */
    public String reqContext;
    /**
     * Profile owner; 0 when the intent carries no extra_uid.
     */
    private long mUid = 0;
    private boolean isSelf = false;
    /**
     * Starts true, but it is only acted on after followStatusLoaded is set, so the follow button
     * does nothing until the real status arrives.
     */
    private boolean isFollowedUser = true;
    private boolean followStatusLoaded = false;
    private UserInfoEntity mUserInfo = null;
    private int topHeight = 520;
    private int halfTopHeight = 260;
    private boolean isLogin = false;
    /**
     * Posts with postId at or below this value are hidden by filterOldPost when handlePostList
     * applies it.
     */
    private final long elderPostId = 1094727;
    /**
     * Viewers whose local uid is above this value get the post filter on other users' pages.
     */
    private final long oldUserId = 1127336;
    long localUid;
    private GridLayoutManager mLayoutManager;
    private ImageWatcher mImageWatcher;
    /**
     * Selects which list loadData requests and which tab the refresh and load-more listeners act
     * on.
     */
    public int currentItemType = ITEM_TYPE_RECORD;
    private List<UserPageActivity.UserPageItemVo> voItems = new ArrayList<>();
    /**
     * Holds the latest refreshed page of posts; the adapter keeps the full appended data.
     */
    private List<PostEntity> postList = new ArrayList<>();
    /**
     * Stays empty until the first article response, which is how onTabSelect decides whether to
     * load articles.
     */
    private List<ArticleEntity> articleList = new ArrayList<>();
    private String articleRequestContext;
    /**
     * Updated from each response. A refresh resets it to true, as does articleHasMore for
     * articles.
     */
    public boolean hasMore;
    public boolean articleHasMore;

    @Override
    public boolean needChangeStatusBar() {
        return false;
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_page);
        mActivity = this;
        // A missing extra gives mUid 0. If the local uid is also 0, isSelf below is true but
        // isLogin is false, so the edit action stays hidden.
        mUid = getIntent().getLongExtra("extra_uid", 0);
        localUid = CommonPresenter.getLocalUid();
        isSelf = (mUid == localUid);
        isLogin = localUid > 0;
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mArticleLogic = LogicFactory.getArticleLogic(mActivity);
        mApiLogic = LogicFactory.getApiLogic(mActivity);
        addLogic(mPostLogic);
        addLogic(mUserLogic);
        addLogic(mArticleLogic);
        addLogic(mApiLogic);
        // initViews must follow the isSelf and isLogin assignments, because it sets visibility
        // from them. It must also run before the user request, so the views and adapters exist
        // when the callback arrives.
        initViews();
        mUserLogic.getUserInfo(mUid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleUserInfo((UserInfoResultEntity) result);
            }

            public void handleUserInfo(UserInfoResultEntity result) {
                // Without a user there is nothing to show, so the page closes.
                if (result == null || result.user == null) {
                    mActivity.finish();
                    return;
                }
                mUserInfo = result.user;
                String nickName = mUserInfo.nickName;
                // The title is cut to its first 10 chars: a 12-char nickname ABCDEFGHIJKL becomes
                // ABCDEFGHIJ. The header name set in initHeader still shows the full nickname.
                if (nickName != null && nickName.length() > 10) {
                    nickName = nickName.substring(0, 10);
                }
                setTitle(nickName);
                initHeader(mUserInfo, result.mercyShow);
                // Lists load only after the user arrives. currentItemType is still posts unless a
                // tab was chosen in the meantime.
                loadData(true);
                // The own page has no follow bar, so the status is fetched only for others. On
                // error nothing happens and followStatusLoaded stays false, which keeps
                // onClickFollow inert.
                if (!isSelf) {
                    mUserLogic.isFollowedUser(mUid, new LogicCallback() {
                        @Override
                        public void onFinish(Object result) {
                            handleIsFollowed((Boolean) result);
                        }

                        public void handleIsFollowed(Boolean isFollowed) {
                            setFollowStatus(isFollowed);
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the page stays open with an empty header, and no list request is
                // sent.
                ToastUtils.showToast(msg);
            }
        });

    }

    private void initViews() {
        StatusBarUtil.transparencyBar(mActivity);
        // viewTop is sized to the status bar height so that content below it clears the bar made
        // transparent just above.
        int statusHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams params = viewTop.getLayoutParams();
        params.height = statusHeight;
        viewTop.setLayoutParams(params);
        // The follow/chat bar shows only on other users' pages. The toolbar action shows only on
        // the own page and only when logged in.
        vgBottomMenu.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        tvToolBarAction.setVisibility(isLogin && isSelf ? View.VISIBLE : View.GONE);
        tvToolBarAction.setText(isSelf ? "编辑" : "");
        // Posts use two columns.
        mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(mLayoutManager);
        int spacing = AndroidUtil.dipToPx(mActivity, 16);
        decoration = new RecommendGridSpacingItemDecoration(spacing, false);
        rvItemList.addItemDecoration(decoration);
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        LinearLayoutManager articleLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvArticleItemList.setLayoutManager(articleLayoutManager);
        articleListAdapter = new ArticleItemListAdapter();
        rvArticleItemList.setAdapter(articleListAdapter);

        // Both pull-to-refresh layouts call loadData(true), which refreshes the tab named by
        // currentItemType. Only the visible layout can be pulled.
        swipeArticleRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A position other than 0 or 1 changes neither list's visibility, and loadData
                // then sends nothing for it.
                currentItemType = position;
                if (currentItemType == ITEM_TYPE_RECORD) {
                    swipeRefresh.setVisibility(View.VISIBLE);
                    swipeArticleRefresh.setVisibility(View.GONE);
                } else if (currentItemType == ITEM_TYPE_ARTICLE) {
                    swipeRefresh.setVisibility(View.GONE);
                    swipeArticleRefresh.setVisibility(View.VISIBLE);
                    // Articles load lazily on the first switch to their tab. If that load left
                    // articleList empty, each later switch tries again.
                    if (articleList.size() == 0) {
                        loadData(true);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mAdapter.setEnableLoadMore(true);
        // Both adapters share one load-more listener; loadData(false) picks the list from
        // currentItemType.
        mAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, rvItemList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Only child clicks open a post. convert registers vg_main as a clickable child, and the
        // item click listener above does nothing.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostEntity p = ((PostEntity) adapter.getItem(position));
                if (p != null) {
                    Navigator.getInstance().gotoVoiceDetail(mActivity, p.postId);
                }
            }
        });

        // Opens the tapped article's detail page by its id.
        articleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleEntity articleEntity = (ArticleEntity) adapter.getItem(position);
                Navigator.getInstance().gotoArticleDetail(mActivity, articleEntity.id, -1);
            }
        });

        articleListAdapter.setEnableLoadMore(true);
        articleListAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, rvArticleItemList);
        initImageWatcher();
    }

    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    };

    /**
     * One callback instance per list is reused for every request, so refresh holds whatever the
     * latest loadData for that list stored.
     */
    private PostListCallback mCallback = new PostListCallback();

    private ArticleListCallback mArticleCallback = new ArticleListCallback();

    /**
     * A refresh resets the cursor and hasMore of the current tab only, so the other tab's paging
     * is untouched. Only the current tab's callback receives the flag, and only its request is sent.
     */
    void loadData(boolean refresh) {
        if (refresh) {
            if (currentItemType == ITEM_TYPE_RECORD) {
                hasMore = true;
                reqContext = null;
            } else {
                articleHasMore = true;
                articleRequestContext = null;
            }
        }
        if (currentItemType == ITEM_TYPE_RECORD) {
            mCallback.refresh = refresh;
            // After a refresh reqContext is null, so the first page is fetched.
            mPostLogic.getPublishPostList(mUid, PAGE_SIZE, reqContext, mCallback);
        } else if (currentItemType == ITEM_TYPE_ARTICLE) {
            mArticleCallback.refresh = refresh;
            mArticleLogic.getUserArticles(mUid, PAGE_SIZE, articleRequestContext, mArticleCallback);
        }
    }

    private void initHeader(@NonNull UserInfoEntity data, MercyShowInfoEntity info) {
        ImageViewUtils.displayAvatra300(data.avatarUrl, ivAvatar);
        tvName.setText(StringUtils.ensureNotEmpty(data.nickName));
        // identity is boxed to Long for the official-badge check.
        ivOfficial.setVisibility(UserUtils.isOfficial(Long.valueOf(data.identity)) ? View.VISIBLE : View.GONE);
        tvLikedCount.setText(String.valueOf(data.likedCount));
        tvFollowedCount.setText(String.valueOf(data.followersCount));
        tvFollowCount.setText(String.valueOf(data.followsCount));
        // Any sex value other than SEX_BOY shows the girl flag.
        ivSex.setImageResource(data.sex == UserInfoEntity.SEX_BOY ? R.drawable.flag_boy : R.drawable.flag_girl);
        // Province and city are joined by a single space.
        String location = StringUtils.ensureNotEmpty(data.province) + " " + StringUtils.ensureNotEmpty(data.city);
        tvLocation.setText(location);
        tvSign.setText(StringUtils.ensureNotEmpty(data.sign));
        ivEdit.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        // Tab titles come from resources. Index 0 is the posts tab and index 1 the articles tab.
        String[] titles = mActivity.getResources().getStringArray(R.array.user_page_tab_titles);
        // A count is appended only when positive. With postCount 12 the first title becomes its
        // resource text followed by " 12"; with 0 it is left bare.
        if (data.postCount > 0) {
            titles[0] += " " + String.valueOf(data.postCount);
        }
        if (data.bragiArticleCount > 0) {
            titles[1] += " " + String.valueOf(data.bragiArticleCount);
        }
        tlTabs.setTitles(titles);
    }

    /**
     * Records the status, marks it loaded so onClickFollow may act, and swaps the button image.
     */
    private void setFollowStatus(boolean isFollowedUser) {
        this.isFollowedUser = isFollowedUser;
        followStatusLoaded = true;
        if (isFollowedUser) {
            ivFollow.setImageResource(R.drawable.user_page_followed);
        } else {
            ivFollow.setImageResource(R.drawable.user_page_follow);
        }
    }

    /**
     * Fills the post grid from each page. refresh decides whether the page replaces or extends the
     * adapter's data.
     */
    class PostListCallback implements LogicCallback {

        public boolean refresh;

        @Override
        public void onFinish(Object result) {
            handlePostList((PostListPageEntity) result);
        }

        public void handlePostList(PostListPageEntity data) {
            swipeRefresh.setRefreshing(false);
            // A null page ends load-more without touching the cursor or the data.
            if (data == null) {
                mAdapter.loadMoreEnd();
                return;
            }
            // The cursor and hasMore are taken from every response, so the next load-more
            // continues from here. A first page returning context c1 makes the following
            // loadData(false) send c1.
            hasMore = data.hasMore;
            reqContext = data.context;
            // On refresh the old rows are dropped before the new page is added.
            if (refresh) {
                postList = data.list;
                mAdapter.getData().clear();
            }
            // This applies when the client config enables sub posts and a viewer whose uid is
            // above oldUserId looks at someone else's page. In that case posts at or below
            // elderPostId are left out of the grid, while postList still holds the unfiltered
            // page.
            if (mApiLogic.getClientConfig().isShowSubPost) {
                if (!isSelf && localUid > oldUserId) {
                    mAdapter.getData().addAll(filterOldPost(data.list));
                } else {
                    mAdapter.getData().addAll(data.list);
                }
            } else {
                mAdapter.getData().addAll(data.list);
            }
            // loadMoreComplete re-arms paging, and loadMoreEnd right after it shows the end when
            // the server reports no more pages.
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            if (!data.hasMore) {
                mAdapter.loadMoreEnd();
            }
        }

        @Override
        public void onError(int code, String msg) {
            // An error stops the spinner and marks paging as ended; the cursor and data stay as
            // they were.
            swipeRefresh.setRefreshing(false);
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd();
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Follows the same flow as the post callback for the article list, but without the old-post
     * filter.
     */
    class ArticleListCallback implements LogicCallback {

        public boolean refresh;

        @Override
        public void onFinish(Object result) {
            handleArticleList((ArticleListResultEntity) result);
        }

        public void handleArticleList(ArticleListResultEntity data) {
            swipeArticleRefresh.setRefreshing(false);
            if (data == null) {
                articleListAdapter.loadMoreEnd();
                return;
            }
            // As with posts, the next article page continues from this cursor.
            articleHasMore = data.hasMore;
            articleRequestContext = data.context;
            if (refresh) {
                articleList = data.list;
                articleListAdapter.getData().clear();
            }
            articleListAdapter.getData().addAll(data.list);
            articleListAdapter.notifyDataSetChanged();
            articleListAdapter.loadMoreComplete();
            if (!data.hasMore) {
                articleListAdapter.loadMoreEnd();
            }
        }

        @Override
        public void onError(int code, String msg) {
            swipeArticleRefresh.setRefreshing(false);
            articleListAdapter.loadMoreComplete();
            articleListAdapter.loadMoreEnd();
            ToastUtils.showToast(msg);
        }
    }

    /**
     * Binds one post tile: the cover, the play count, the linked article's title, and the author.
     * The title is an empty string when no article is attached.
     */
    public class ItemListAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {
        public ItemListAdapter() {
            super(R.layout.layout_user_page_post_item);
        }

        @Override
        protected void convert(BaseViewHolder h, PostEntity item) {
            ImageView ivBackgroundImg = h.getView(R.id.iv_background_img);
            GlideUtils.loadNormalImage(mContext, item.coverUrl, ivBackgroundImg);
            h.setText(R.id.tv_play_count, "播放 " + String.valueOf(item.playedCount));
            h.setText(R.id.tv_title, item.bragiArticle != null ? StringUtils.ensureNotEmpty(item.bragiArticle.title) : "");
            ImageView ivAuthorAvatar = h.getView(R.id.iv_author_avatar);
            GlideUtils.loadNormalImage(mContext, item.avatarUrl, ivAuthorAvatar);
            h.setText(R.id.tv_author_name, item.nickName);
            // Registers vg_main so a tap reaches the activity's OnItemChildClickListener, which
            // opens the post.
            h.addOnClickListener(R.id.vg_main);
        }
    }

    @OnClick(R.id.iv_edit)
    void onClickEdit() {
        Navigator.getInstance().gotoAccountSetting(mActivity);
    }

    @OnClick(R.id.iv_avatar)
    void onClickAvatar() {
        if (mUserInfo == null) {
            return;
        }
        // Shows the avatar full screen as a one-image gallery, with the on-screen avatar as the
        // origin view. Nothing happens before the user has loaded.
        mImageWatcher.show(ivAvatar, Arrays.asList(ivAvatar), Arrays.asList(StringUtils.ensureNotEmpty(mUserInfo.avatarUrl)));
    }

    @OnClick(R.id.vg_followed_count)
    void onClickFollowersCount() {
        // The followers and follows lists open only from the own page; on other users' pages these
        // taps do nothing.
        if (isSelf) {
            Navigator.getInstance().gotoFollowers(mActivity);
        }
    }

    @OnClick(R.id.vg_follow_count)
    void onClickFollowsCount() {
        if (isSelf) {
            Navigator.getInstance().gotoFollows(mActivity);
        }
    }

    @OnClick(R.id.vg_follow)
    void onClickFollow() {
        // Guests cannot follow, and the tap is ignored without a prompt.
        if (getLocalUid() <= 0) {
            return;
        }
        // Waits for both the user and the follow status, so the toggle below starts from the real
        // state.
        if (mUserInfo == null || !followStatusLoaded) {
            return;
        }
        // The toggled value is captured so the callback applies the intended state.
        final boolean follow = !isFollowedUser;
        mUserLogic.updateFollowStatus(mUid, follow, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                // The result is cast but not read, so any onFinish is treated as success.
                handleFollowResult((UserFollowResultEntity) result);
            }

            public void handleFollowResult(UserFollowResultEntity data) {
                setFollowStatus(follow);
                if (follow) {
                    // The follower count is adjusted locally instead of being fetched again.
                    mUserInfo.followersCount++;
                    tvFollowedCount.setText(String.valueOf(mUserInfo.followersCount));
                    ToastUtils.showToast(R.string.live_tips_succeed_follow);
                } else {
                    mUserInfo.followersCount--;
                    // Clamped at zero: a shown count of 0 goes to -1 and back to 0.
                    mUserInfo.followersCount = Math.max(0, mUserInfo.followersCount);
                    tvFollowedCount.setText(String.valueOf(mUserInfo.followersCount));
                    ToastUtils.showToast(R.string.live_tips_cancel_follow);
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
        // Reported as soon as the request is sent, whatever its outcome.
        ReportUtil.reportEvent(mActivity, "follow_click");
    }

    @OnClick(R.id.vg_chat)
    void onClickChat() {
        if (mUserInfo == null) {
            return;
        }
        Navigator.getInstance().gotoPrivateChat(mActivity, mUid, mUserInfo.nickName, mUserInfo.avatarUrl);
        ReportUtil.reportEvent(mActivity, "chat_click");
    }


    @OnClick(R.id.tv_toolbar_action)
    void onEditClicked() {
        // The toolbar action is visible only when logged in on the own page, where this opens
        // account settings.
        if (isSelf) {
            Navigator.getInstance().gotoAccountSetting(mActivity);
        } else {
            addBlackList(mUid);
        }
    }

    private void addBlackList(long uid) {
    }

    /**
     * Account changes refresh the header; refreshHeaderView ignores them on other users' pages.
     */
    public void onEvent(AccountUpdateEvent event) {
        if (event == null || event.account == null) {
            return;
        }
        refreshHeaderView();
    }

    /**
     * After the base class handles login, the current tab reloads from its first page.
     */
    @Override
    public void onEvent(LoginEvent event) {
        super.onEvent(event);
        loadData(true);
    }

    public void onEvent(UserPostDeleteEvent event) {
        if (mUid == event.uid && event.postId > 0) {
            return;
        }
    }

    public void onEvent(PostLikeEvent event) {
    }

    /**
     * Refetches only the header, and only for the own page; lists and follow status are not
     * reloaded. An error is only logged, while a null user still closes the page.
     */
    private void refreshHeaderView() {
        if (!isSelf) {
            return;
        }
        mUserLogic.getUserInfo(mUid, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                handleUserInfo((UserInfoResultEntity) result);
            }

            public void handleUserInfo(UserInfoResultEntity result) {
                if (result == null || result.user == null) {
                    mActivity.finish();
                    return;
                }
                mUserInfo = result.user;
                String nickName = mUserInfo.nickName;
                if (nickName != null && nickName.length() > 10) {
                    nickName = nickName.substring(0, 10);
                }
                setTitle(nickName);
                initHeader(mUserInfo, result.mercyShow);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.error("[refreshHeaderView] error=" + msg);
            }
        });
    }

    /**
     * Returns a new list that keeps, in order, the posts whose postId is strictly above
     * elderPostId. dataList is not modified.
     */
    private List<PostEntity> filterOldPost(List<PostEntity> dataList) {
        List<PostEntity> result = new ArrayList<>();
        for (PostEntity entity : dataList) {
            if (entity.postId > elderPostId) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Builds the full-screen image viewer used by onClickAvatar. Its loader fetches each url as a
     * Bitmap through Glide and forwards start, ready and failure to the viewer's callback.
     */
    private void initImageWatcher() {
        mImageWatcher = ImageWatcher.Helper.with(mActivity).setTranslucentStatus(0).setErrorImageRes(R.mipmap.error_picture).
                setLoader(new ImageWatcher.Loader() {

                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback ld) {
                        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ld.onResourceReady(resource);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                ld.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                ld.onLoadFailed(errorDrawable);
                            }
                        });
                    }

                }).create();
    }

    /**
     * Binds one article row; the original marker is shown only when item.original is true.
     */
    public class ArticleItemListAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {
        public ArticleItemListAdapter() {
            super(R.layout.layout_user_page_article_list_item);
        }

        @Override
        protected void convert(BaseViewHolder h, ArticleEntity item) {
            h.setText(R.id.tv_article_title, item.title);
            h.setText(R.id.tv_author, "作者: " + item.author);
            h.setText(R.id.tv_content, item.content);
            // The read count is formatted with the article_has_read_count string resource.
            h.setText(R.id.tv_read_count, String.format(getString(R.string.article_has_read_count), item.readCount));
            h.setText(R.id.tv_word_count, item.wordCount + "字");
            if (item.original) {
                h.setVisible(R.id.tv_is_original, true);
            } else {
                h.setVisible(R.id.tv_is_original, false);
            }
        }
    }

}
