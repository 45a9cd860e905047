/*
 * Shows one group's detail screen. At the top is a header with the group's cover, counts, owner
 * profile, member list and tabs, and under it is a two-column grid of the group's posts that pages
 * in as the user scrolls. onCreate reads the group id from the intent, builds the views and
 * requests the group. When the group arrives, the owner flag and title are set, the header is
 * filled, and the member list and first page of posts are requested. Posts collect in mPostList
 * across pages but reach the grid only while tab 1 is selected. Scrolling fades the toolbar and
 * the area above it between transparent, half white and white.
 */
package com.quavovan.app.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.GroupEntity;
import com.quavovan.app.data.entity.GroupMemberEntity;
import com.quavovan.app.data.entity.GroupResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.event.UpdateAccountEvent;
import com.quavovan.app.event.UpdateGroupDescriptionEvent;
import com.quavovan.app.logic.GroupLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.RecommendGridSpacingItemDecoration;
import com.quavovan.app.ui.layout.CustomLinearLayoutManager;
import com.quavovan.app.ui.view.custom.CustomTabLayout;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组详情
 */
public class GroupDetailActivity extends BaseToolbarSwipBackActivity {
    /**
     * Number of posts requested per page by loadData.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * initViews sizes this spacer to the status bar height, and the scroll listener recolours it
     * together with the toolbar.
     */
    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Hidden until onGroupLoaded finds that the local user owns the group; clicking it opens the
     * group settings.
     */
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolBarAction;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.toobar_home_title)
    TextView tvTitle;

    private Activity mActivity;
    private HeadViewHolder mHeadViewHolder;
    private ItemListAdapter mAdapter;

    private PostLogic mPostLogic;
    private GroupLogic mGroupLogic;

    /**
     * Paging state: loadData(true) resets both fields, and each non-empty response replaces them;
     * reqContext is sent back to fetch the next page.
     */
    public boolean hasMore;
    public String reqContext;

    /**
     * Comes from comparing the loaded group's uid with the local uid. bindGroup and the account
     * event handler read it, so it has to be set before bindGroup runs.
     */
    public boolean isOwner = false;
    /**
     * Stays 0 when the intent carries no id; onCreate closes the screen for any value at or below
     * 0.
     */
    private long mGroupId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_detail);
        this.mActivity = this;

        mGroupId = getIntent().getLongExtra("extra_group_id", 0);
        // A missing or non-positive id closes the screen before any logic or view is set up; the
        // return keeps the rest of onCreate from running.
        if (mGroupId <= 0) {
            ToastUtils.showToast("参数非法");
            finish();
            return;
        }

        // Both logic objects must exist before loadGroupInfo runs below and before the header's
        // join button can be clicked.
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        addLogic(mPostLogic);

        mGroupLogic = LogicFactory.getGroupLogic(mActivity);
        addLogic(mGroupLogic);

        // Must come before loadGroupInfo, because its callbacks write into mHeadViewHolder and
        // mAdapter.
        initViews();

        loadGroupInfo();
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickSetting() {
        Navigator.getInstance().gotoGroupSetting(mActivity, mGroupId);
    }

    /**
     * Makes the status bar transparent and sizes viewTop to its height. Then it builds the header
     * holder and sets up the post grid with its header, spacing, load-more and item clicks.
     */
    private void initViews() {
        StatusBarUtil.transparencyBar(mActivity);
        int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewTop.setLayoutParams(layoutParams);

        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvToolBarAction.setTextColor(getResources().getColor(R.color.white));

        // isOwner is still false here, so the action starts hidden until the group is loaded.
        tvToolBarAction.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        tvToolBarAction.setText("设置");

        // Must be built before the adapter below, which takes its headerView.
        mHeadViewHolder = new HeadViewHolder();

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(layoutManager);

        // 16dp gap between grid cells, converted to pixels for the screen density.
        int space = AndroidUtil.dipToPx(mActivity, 16);
        RecommendGridSpacingItemDecoration itemDecoration = new RecommendGridSpacingItemDecoration(space, true);
        rvItemList.addItemDecoration(itemDecoration);

        mAdapter = new ItemListAdapter();
        mAdapter.setHeaderView(mHeadViewHolder.headerView);
        rvItemList.setAdapter(mAdapter);
        // Reaching the end of the grid calls mRequestLoadMoreListener, which calls
        // loadData(false).
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, rvItemList);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The null check skips positions that have no post.
                PostEntity postEntity = (PostEntity) adapter.getItem(position);
                if (postEntity != null) {
                    Navigator.getInstance().gotoVoiceDetail(mActivity, postEntity.postId);
                }
            }
        });

        setScrollListener();
    }

    /**
     * Running vertical scroll offset in pixels, summed from each dy.
     */
    private int scrollY = 0;
    /**
     * These defaults are replaced in setScrollListener with 240dp in pixels and half of that.
     */
    private int topHeight = 520;
    private int halfTopHeight = 260;

    /**
     * Recolours only when the offset crosses a threshold, not on every scroll event. For example,
     * with topHeight 480 and halfTopHeight 240, moving from 200 to 250 turns half white, and
     * moving from 470 to 500 turns white.
     */
    private void setScrollListener() {
        topHeight = AndroidUtil.dipToPx(mActivity, 240f);
        halfTopHeight = topHeight / 2;

        rvItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int oldScrollY = scrollY;

                scrollY = scrollY + dy;
                // Clamped at 0, so a negative sum never counts as a position above the header.
                scrollY = Math.max(0, scrollY);


                //上次与本次都已超过顶部高度，无需变化
                if (oldScrollY > topHeight && scrollY > topHeight) {
                    return;
                }

                // The branches are tried in order, so a jump across both thresholds takes the
                // first match. With the numbers above, 0 to 500 turns white, and 500 to 100 turns
                // transparent rather than half white.
                if (oldScrollY < topHeight && scrollY >= topHeight) {
                    //白色
                    viewTop.setBackgroundColor(getResources().getColor(R.color.white));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    StatusBarUtil.setStatusBarColor(mActivity, R.color.white, true);
                } else if (oldScrollY < halfTopHeight && scrollY >= halfTopHeight) {
                    viewTop.setBackgroundColor(getResources().getColor(R.color.white50));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white50));
                } else if (oldScrollY >= halfTopHeight && scrollY < halfTopHeight) {
                    //透明
                    viewTop.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.transparencyBar(mActivity);
                } else if (oldScrollY >= topHeight && scrollY < topHeight) {
                    //半透明
                    viewTop.setBackgroundColor(getResources().getColor(R.color.white50));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.white50));
                }
            }
        });
    }

    /**
     * Requests the group once. A null result or null group closes the screen; otherwise the
     * response drives the rest of the first load.
     */
    private void loadGroupInfo() {
        mGroupLogic.getGroupInfo(mGroupId, new LogicCallback<GroupResultEntity>() {
            @Override
            public void onFinish(GroupResultEntity obj) {
                onGroupLoaded(obj);
            }

            public void onGroupLoaded(GroupResultEntity obj) {
                if (obj == null || obj.group == null) {
                    mActivity.finish();
                    return;
                }

                GroupEntity groupEntity = obj.group;
                String title = groupEntity.nickName;

                // A name longer than 10 characters is cut to its first 10, so a 14-character name
                // shows 10; a null name reaches setTitle unchanged.
                if (title != null && title.length() > 10)
                    title = title.substring(0, 10);

                setTitle(title);

                // Must be set before bindGroup, which uses it to hide the join controls for the
                // owner.
                isOwner = (getLocalUid() == groupEntity.uid ? true : false);
                tvToolBarAction.setVisibility(isOwner ? View.VISIBLE : View.GONE);

                mHeadViewHolder.bindGroup(groupEntity);
                // Members and posts are requested only once the group is known, because the member
                // filter needs the owner's uid.
                loadMemberData(groupEntity);
                loadData(true);
            }

            @Override
            public void onError(int code, String message) {
                // An error only shows the message and leaves the screen open, unlike a null
                // result, which closes it.
                ToastUtils.showToast(message);
            }
        });
    }


    /**
     * Every post loaded so far. The list is kept while tab 0 hides the grid, so changeTab(1) can
     * show the posts without a new request.
     */
    private List<PostEntity> mPostList = new ArrayList<>();
    /**
     * Selected tab: 0 shows the description and 1 shows the posts.
     */
    private int mTabIndex = 0;

    /**
     * Loads one page of posts. isInit true restarts from the first page, and false continues from
     * reqContext. Once hasMore is false, no request is made.
     */
    private void loadData(boolean isInit) {
        if (isInit) {
            hasMore = true;
            reqContext = null;
        }

        if (!hasMore)
            return;

        mGroupLogic.getGroupPostList(mGroupId, PAGE_SIZE, reqContext, new LogicCallback<PostListPageEntity>() {
            @Override
            public void onFinish(PostListPageEntity obj) {
                onPostListLoaded(obj);
            }

            public void onPostListLoaded(PostListPageEntity obj) {

                // A missing or empty page ends load-more and leaves hasMore and reqContext
                // unchanged.
                if (obj == null || obj.list == null || obj.list.size() == 0) {
                    mAdapter.loadMoreEnd();
                    return;
                }

                hasMore = obj.hasMore;
                reqContext = obj.context;

                // A first page replaces earlier data instead of adding to it.
                if (isInit) {
                    mPostList.clear();
                    mAdapter.getData().clear();
                }

                // mPostList grows whichever tab is selected; the adapter is fed only while tab 1
                // is active.
                mPostList.addAll(obj.list);
                if (mTabIndex == 1) {
                    if (isInit) {
                        mAdapter.setNewData(obj.list);
                        mAdapter.disableLoadMoreIfNotFullPage(rvItemList);
                    } else {
                        // Later pages are appended to the adapter's list, then the load-more
                        // footer is completed, and ended when the response says there are no more.
                        mAdapter.getData().addAll(obj.list);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();

                        if (!obj.hasMore)
                            mAdapter.loadMoreEnd();
                    }
                } else if (!isInit) {
                    mAdapter.loadMoreComplete();
                    if (!obj.hasMore)
                        mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String message) {
                // After an error load-more is ended, so scrolling asks for no further pages.
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreEnd();
                ToastUtils.showToast(message);
            }
        });
    }


    /**
     * Fetches all members in one request, passing Integer.MAX_VALUE as the count and a null
     * context, then shows every member except the owner.
     */
    private void loadMemberData(@io.reactivex.annotations.NonNull final GroupEntity groupEntity) {

        mGroupLogic.getGroupMemberList(mGroupId, Integer.MAX_VALUE, null, new LogicCallback<BaseListResultEntity<GroupMemberEntity>>() {
            @Override
            public void onFinish(BaseListResultEntity<GroupMemberEntity> obj) {
                onMembersLoaded(obj);
            }

            public void onMembersLoaded(BaseListResultEntity<GroupMemberEntity> obj) {

                // A missing list leaves the member rows unchanged and shows no message.
                if (obj == null || obj.list == null) {
                    return;
                }

                // 成员列表中不显示群主
                List<GroupMemberEntity> tmpList = new ArrayList<GroupMemberEntity>();
                for (GroupMemberEntity item : obj.list) {
                    // Members are matched to the owner by uid, so 5 members including the owner
                    // give 4 rows.
                    if (item.uid != groupEntity.uid) {
                        tmpList.add(item);
                    }
                }

                // Rows are appended to whatever the adapter already holds.
                mHeadViewHolder.memberAdapter.getData().addAll(tmpList);
                mHeadViewHolder.memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });

    }

    /**
     * Tab 0 shows the description block over an empty grid. Tab 1 hides the block and refills the
     * grid from mPostList. Any other index only updates mTabIndex.
     */
    public void changeTab(int index) {
        mTabIndex = index;

        if (mTabIndex == 0) {
            mHeadViewHolder.vgGroupDesc.setVisibility(View.VISIBLE);
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        } else if (mTabIndex == 1) {
            mHeadViewHolder.vgGroupDesc.setVisibility(View.GONE);
            mAdapter.getData().clear();
            mAdapter.getData().addAll(mPostList);
            mAdapter.notifyDataSetChanged();
            mAdapter.disableLoadMoreIfNotFullPage(rvItemList);
        }
    }


    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    /**
     * Set on the adapter in initViews; each request continues paging from the stored reqContext.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadData(false);
        }
    };

    /**
     * Grid cell for one post, with its cover, play count, title, author avatar and author name.
     */
    public class ItemListAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {
        public ItemListAdapter() {
            super(R.layout.layout_group_detail_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostEntity item) {

            ImageView ivCoverImg = helper.getView(R.id.iv_background_img);
            GlideUtils.loadNormalImage(mContext, item.coverUrl, ivCoverImg);
            helper.setText(R.id.tv_play_count, "播放 " + String.valueOf(item.playedCount));

            helper.setText(R.id.tv_title, item.title);

            ImageView ivAuthorAvatar = helper.getView(R.id.iv_author_avatar);
            GlideUtils.loadNormalImage(mContext, item.avatarUrl, ivAuthorAvatar);

            helper.setText(R.id.tv_author_name, item.nickName);
        }
    }

    /**
     * Row for one member, filled from the list that loadMemberData builds.
     */
    public class MemberListAdapter extends BaseQuickAdapter<GroupMemberEntity, BaseViewHolder> {
        public MemberListAdapter() {
            super(R.layout.layout_group_detail_member_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupMemberEntity item) {
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            GlideUtils.loadNormalImage(mContext, item.avatarUrl, ivAvatar);
            helper.setText(R.id.tv_name, StringUtils.ensureNotEmpty(item.nickName));
        }
    }


    /**
     * Inflates the header that sits above the post grid, binds its views by id, and wires up the
     * member list, tabs and join button; bindGroup fills it in once the group arrives.
     */
    class HeadViewHolder {
        @BindView(R.id.iv_bg_cover)
        ImageView ivBgCover;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_member_count)
        TextView tvMemberCount;
        @BindView(R.id.tv_article_count)
        TextView tvArticleCount;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.btn_join)
        TextView btnJoin;
        @BindView(R.id.tv_join_tips)
        TextView tvJoinTips;
        @BindView(R.id.tl_tabs)
        CustomTabLayout tlTabs;

        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_sign)
        TextView tvSign;

        @BindView(R.id.rv_member_list)
        RecyclerView rvMemberList;

        @BindView(R.id.vg_group_desc)
        ViewGroup vgGroupDesc;


        View headerView;
        MemberListAdapter memberAdapter;

        HeadViewHolder() {
            // Inflated with no parent; initViews hands it to the adapter as the grid's header.
            headerView = getLayoutInflater().inflate(R.layout.layout_group_detail_header, null, false);
            ButterKnife.bind(this, headerView);

            CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            manager.setScrollEnabled(false);
            rvMemberList.setLayoutManager(manager);

            memberAdapter = new MemberListAdapter();
            rvMemberList.setAdapter(memberAdapter);
            memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });

            // Tab titles come from a string array resource, and the selected position is what
            // changeTab receives.
            String[] titles = mActivity.getResources().getStringArray(R.array.group_detail_tab_titles);
            tlTabs.setTitles(titles);

            // A join is a request that the owner audits, so the button goes once it is sent.
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On an error only the message is shown, so the button stays visible for
                    // another try.
                    mGroupLogic.joinGroup(mGroupId, new LogicCallback<EmptyDataEntity>() {
                        @Override
                        public void onFinish(EmptyDataEntity result) {
                            btnJoin.setVisibility(View.GONE);
                            ToastUtils.showToast("申请成功，等待圈主审核");
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            ToastUtils.showToast(errMsg);
                        }
                    });
                }
            });
        }

        /**
         * Fills the header from a loaded group. The cover is loaded only when its URL is
         * non-empty, both sharp and blurred.
         */
        void bindGroup(@io.reactivex.annotations.NonNull GroupEntity entity) {

            if (StringUtils.isNotEmpty(entity.coverUrl)) {
                GlideUtils.loadNormalImage(mActivity, entity.coverUrl, ivCover);
                GlideUtils.loadBlurImage(mActivity, entity.coverUrl, ivBgCover);
            }

            tvMemberCount.setText("加入成员 " + String.valueOf(entity.memberCount));
            tvArticleCount.setText("发表作品 " + String.valueOf(entity.postCount));
            tvTitle.setText(StringUtils.ensureNotEmpty(entity.title));


            // An empty description or sign shows the same placeholder string.
            tvDesc.setText(StringUtils.isEmpty(entity.description) ? getResources().getString(R.string.group_empty_description) : StringUtils.ensureNotEmpty(entity.description));
            GlideUtils.loadNormalImage(mActivity, entity.avatarUrl, ivAvatar);

            tvNickname.setText(StringUtils.ensureNotEmpty(entity.nickName));
            tvSign.setText(StringUtils.isEmpty(entity.sign) ? getResources().getString(R.string.group_empty_description) : StringUtils.ensureNotEmpty(entity.sign));

            // The owner sees neither join control. For others, the button shows until they are a
            // member and the tip shows once they are.
            if (isOwner) {
                btnJoin.setVisibility(View.GONE);
                tvJoinTips.setVisibility(View.GONE);
            } else {
                btnJoin.setVisibility(entity.membership ? View.GONE : View.VISIBLE);
                tvJoinTips.setVisibility(entity.membership ? View.VISIBLE : View.GONE);
            }

            if (isOwner) {
                btnJoin.setVisibility(View.GONE);
                tvJoinTips.setVisibility(View.GONE);
            } else {
                btnJoin.setVisibility(entity.membership ? View.GONE : View.VISIBLE);
                tvJoinTips.setVisibility(entity.membership ? View.VISIBLE : View.GONE);
            }

            // The tab listener is attached here, so tab selection switches content only after the
            // group is bound; reselecting a tab does nothing.
            tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    changeTab(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }


    /**
     * The header's sign belongs to the group owner, so an account update changes it only when the
     * local user is that owner.
     */
    public void onEvent(UpdateAccountEvent eventData) {
        if (!isOwner)
            return;
        mHeadViewHolder.tvSign.setText(StringUtils.ensureNotEmpty(eventData.userInfoEntity.sign));
    }

    /**
     * 更新群简介
     */
    public void onEvent(UpdateGroupDescriptionEvent eventData) {
        // The new text passes through ensureNotEmpty instead of falling back to the placeholder
        // that bindGroup uses.
        mHeadViewHolder.tvDesc.setText(StringUtils.ensureNotEmpty(eventData.description));
    }
}
