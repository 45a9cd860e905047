/*
 * Shows recommended posts as a two-column grid under an ad banner header, with pull-to-refresh and
 * loading on scroll. onCreateView binds the views, registers PostLogic and AdInfoLogic, builds the
 * list in initView, then calls loadData(true), which requests both a post page and the home ad
 * list. Each post page passes through filterDuplicateList, which keeps postIdSet in step with the
 * adapter so later pages drop posts already shown. isLoading stops the scroll listener from
 * sending overlapping requests. The ads are kept in adInfoEntityList, which the banner reads for
 * both its images and its clicks, and onShow and onHide resume or pause the banner's autoplay.
 */
package com.quavovan.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.clientapi.LandeVexClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.AdInfoEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.logic.AdInfoLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.MainTabFragment;
import com.quavovan.app.ui.helper.RecommendGridSpacingItemDecoration;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RecommendFragment extends MainTabFragment {

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.sw_refresh)
    SwipeRefreshLayout swRefresh;

    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Read only in loadSquarePostList, where a value of 1 on a refresh with no local uid marks the
     * request as newbie.
     */
    private long appStartCounter = 0L;
    /**
     * Counts consecutive empty refresh results to cap automatic retries at four; only a non-empty
     * page resets it.
     */
    private int refreshCount = 0;

    private FragmentActivity mContext;
    private ItemListAdapter mAdapter;

    private PostLogic mPostLogic;
    private AdInfoLogic mAdInfoLogic;
    /**
     * Ads from the last non-empty home ad response; null until one arrives, and an empty response
     * keeps the previous list.
     */
    private List<AdInfoEntity> adInfoEntityList;

    /**
     * True while a post request is in flight, so the scroll listener won't request another page;
     * both callback paths clear it.
     */
    private boolean isLoading = false;
    /**
     * Ids of the posts now in the adapter, used to drop repeats from later pages; rebuilt on every
     * refresh.
     */
    private Set<Long> postIdSet = new HashSet<>();


    public RecommendFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_recommend, container, false);
        // Binding must come before initView, which dereferences rvItemList and swRefresh.
        ButterKnife.bind(this, view);

        mContext = getActivity();

        mPostLogic = LogicFactory.getPostLogic(mContext);
        addLogic(mPostLogic);

        mAdInfoLogic = LogicFactory.getAdInfoLogic(mContext);
        addLogic(mAdInfoLogic);

        initView();
        // initView runs first so that mAdapter and mHeaderViewHolder exist before the callbacks of
        // loadData use them.
        loadData(true);

        return view;
    }

    @Override
    public void onShow() {
        super.onShow();
        // The holder is only created in initView, so a show or hide before the view exists must
        // skip it.
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.startAutoPlay();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.stopBanner();
        }
    }

    private void initView() {
        int spanCount = 2;
        // 1 is the vertical orientation constant, so the two spans form columns and the list
        // scrolls down.
        int orientation = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanCount, orientation, false);
        rvItemList.setLayoutManager(layoutManager);

        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);

        // 16dp is converted to pixels for the screen density before it becomes the item spacing.
        int itemSpace = AndroidUtil.dipToPx(mContext, 16.0F);
        boolean hasHeader = true;
        RecommendGridSpacingItemDecoration decoration = new RecommendGridSpacingItemDecoration(itemSpace, hasHeader);
        rvItemList.addItemDecoration(decoration);

        rvItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // Example: with 21 adapter positions and last visible position 20, endIndex
                // becomes 21, which equals itemCount, so the next page loads. This fires on every
                // scroll event at the end, hence the isLoading check.
                int itemCount = layoutManager.getItemCount(); // 总条目数
                int endIndex = layoutManager.findLastVisibleItemPosition(); // 结束索引
                endIndex = endIndex + 1; // 最后item的下一条item的索引
                if (!isLoading && itemCount == endIndex) {
                    loadSquarePostList(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item means the position held no post, so nothing opens.
                PostEntity entity = (PostEntity) adapter.getItem(position);
                if (entity != null) {
                    Navigator.getInstance().gotoVoiceDetail(mContext, entity.postId);
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, rvItemList);


        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads both the first post page and the ads.
                loadData(true);
            }
        });
        // Created after the adapter, which takes its contentView as the header. The startBanner
        // call here does nothing unless adInfoEntityList already holds ads.
        mHeaderViewHolder = new HeaderViewHolder();
        mAdapter.setHeaderView(mHeaderViewHolder.contentView);

        mHeaderViewHolder.startBanner();
    }


    /**
     * isRefresh only affects the post request; the ad list is fetched again every time.
     */
    private void loadData(boolean isRefresh) {

        loadSquarePostList(isRefresh);

        mAdInfoLogic.adInfoListForHome(new LogicCallback() {
            @Override
            public void onFinish(Object o) {
                handleAdInfo((AdInfoResultEntity) o);
            }

            public void handleAdInfo(AdInfoResultEntity adInfoResultEntity) {
                // A null or empty ad list keeps the previous ads, and the banner restarts with
                // them.
                if (adInfoResultEntity.adInfos != null && adInfoResultEntity.adInfos.size() > 0) {
                    adInfoEntityList = adInfoResultEntity.adInfos;
                }
                mHeaderViewHolder.startBanner();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void loadSquarePostList(final boolean isRefresh) {


        long uid = getLocalUid();
        boolean isNewbie = false;
        // Newbie is sent only for a refresh while the local uid is not positive and
        // appStartCounter equals 1. Both booleans go to the request as 1 or 0.
        if (isRefresh && uid <= 0 && appStartCounter == 1) {
            isNewbie = true;
        }
        // Set before the request so the scroll listener stays quiet until one of the callbacks
        // clears it.
        isLoading = true;
        mPostLogic.getSquarePostList(isRefresh ? 1 : 0, uid, isNewbie ? 1 : 0, new LogicCallback() {
            @Override
            public void onFinish(Object o) {
                handlePostList((PostListResultEntity) o);
            }

            public void handlePostList(PostListResultEntity postListResultEntity) {
                isLoading = false;
                // Stops the spinner whether this request came from a pull, the first load or
                // scrolling.
                if (swRefresh.isRefreshing()) {
                    swRefresh.setRefreshing(false);
                }
                if (postListResultEntity == null || postListResultEntity.posts == null || postListResultEntity.posts.size() == 0) {

                    // Trace: refreshCount goes 0, 1, 2, 3, 4 across four empty refreshes, each
                    // followed by a retry, and at 4 the retrying stops. An empty page that is not
                    // a refresh is simply ignored.
                    if (isRefresh && refreshCount < 4) {
                        // 返回为空时自动重新刷新，最多重试四次
                        loadSquarePostList(true);
                        refreshCount++;
                    }
                    return;
                }
                refreshCount = 0;

                if (isRefresh) {
                    // Clearing here matches postIdSet being rebuilt from this page in
                    // filterDuplicateList, so the adapter and the set hold the same posts.
                    mAdapter.getData().clear();
                }

                List<PostEntity> dataEntityList = filterDuplicateList(isRefresh, postListResultEntity.posts);
                if (!isRefresh && dataEntityList.size() == 0) {
                }

                mAdapter.addData(dataEntityList);

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // A failure resets the same flags as a success, so a later scroll can try again.
                isLoading = false;
                if (swRefresh.isRefreshing()) {
                    swRefresh.setRefreshing(false);
                }
                // Marks the adapter's load-more as failed before showing the server message.
                mAdapter.loadMoreFail();
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Returns the posts to add. Example: with postIdSet {1,2,3}, a non-refresh page with ids 3,4,5
     * returns posts 4 and 5, and the set becomes {1,2,3,4,5}. A refresh keeps the whole page and
     * replaces the set with its ids. Null or empty input returns a new empty list and leaves the
     * set alone.
     */
    private List<PostEntity> filterDuplicateList(boolean isRefresh, List<PostEntity> postEntityList) {
        List<PostEntity> posts = postEntityList;
        if (posts == null || posts.isEmpty()) {
            return new ArrayList<>();
        }
        if (isRefresh) {
            postIdSet.clear();
            for (PostEntity postEntity : posts) {
                postIdSet.add(postEntity.postId);
            }
        } else {
            List<PostEntity> list = new ArrayList<>();
            Iterator<PostEntity> iterator = posts.iterator();
            while (iterator.hasNext()) {
                PostEntity postEntity = iterator.next();
                if (!postIdSet.contains(postEntity.postId)) {
                    list.add(postEntity);
                }
            }
            // Ids are added only after the scan, so two posts on one page sharing a new id both
            // pass.
            for (PostEntity postEntity : list) {
                postIdSet.add(postEntity.postId);
            }
            posts = list;
        }
        return posts;
    }


    /**
     * Action type 2 reloads both posts and ads; other types are ignored.
     */
    public void onEvent(ChannelPostEvent event) {
        if (event.getActionType() == 2) {
            loadData(true);
        }
    }

    /**
     * Grid adapter for PostEntity rows, each inflated from layout_recommend_item.
     */
    public class ItemListAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {

        public ItemListAdapter() {
            super(R.layout.layout_recommend_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, PostEntity itemData) {
            // Fills one card with the cover, play count, the bragiArticle title, the author's
            // avatar and the author's name.
            ImageView ivBackgroundImg = holder.getView(R.id.iv_background_img);
            GlideUtils.loadNormalImage(mContext, itemData.coverUrl, ivBackgroundImg);
            holder.setText(R.id.tv_play_count, "播放 " + String.valueOf(itemData.playedCount));
            holder.setText(R.id.tv_title, StringUtils.ensureNotEmpty(itemData.bragiArticle.title));
            ImageView headImg = holder.getView(R.id.iv_author_avatar);
            GlideUtils.loadCicleAvaterImage(mContext, itemData.avatarUrl, headImg);
            holder.setText(R.id.tv_author_name, itemData.nickName);
            // Registering vg_main as a child click target routes taps to the fragment's
            // OnItemChildClickListener, which opens the post detail.
            holder.addOnClickListener(R.id.vg_main);
        }
    }

    /**
     * Grid header holding a Banner whose items are the AdInfoEntity objects from adInfoEntityList.
     */
    public class HeaderViewHolder {

        @BindView(R.id.banner)
        Banner banner;

        View contentView;

        public HeaderViewHolder() {
            // Inflated with no parent because the adapter attaches it as its header.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.view_layout_recommend_frag_headerview, null, false);
            ButterKnife.bind(this, contentView);
            initHeaderView();
        }

        public void initHeaderView() {
            banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // startBanner sets adInfoEntityList as the images, so each path is an
                    // AdInfoEntity and its pic is what gets loaded.
                    AdInfoEntity adInfoEntity = (AdInfoEntity) path;
                    GlideUtils.loadNormalImage(context, adInfoEntity.pic, imageView);
                }
            });
            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes adInfoEntityList, the same list given to setImages. Web
                    // ads open a page with their title, and others pass their url to handlePreUri.
                    AdInfoEntity adInfoEntity = adInfoEntityList.get(position);
                    if (adInfoEntity.isWebUrl()) {
                        Navigator.getInstance().gotoWebPage(mContext, adInfoEntity.title, adInfoEntity.url);
                    } else {
                        LandeVexClientApi.getInstance().handlePreUri(mContext, adInfoEntity.url);
                    }
                }
            });
        }

        /**
         * Does nothing without ads; otherwise it replaces the images, then starts the banner and
         * its autoplay.
         */
        public void startBanner() {
            if (adInfoEntityList != null && adInfoEntityList.size() > 0) {
                banner.setImages(adInfoEntityList);
                banner.start();
                banner.startAutoPlay();
            }
        }

        /**
         * Only resumes autoplay; the images stay as startBanner last set them.
         */
        private void startAutoPlay() {
            if (banner != null) {
                banner.startAutoPlay();
            }
        }

        private void stopBanner() {
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
    }
}
