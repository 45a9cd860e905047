/*
 * Shows one channel: a header with its title, description and ad banner above a two-column grid of
 * the channel's posts, loaded page by page. onCreate takes the channel entity from the intent or
 * fetches it by ID, and only then runs initViews and loadData(true), since both read mChannelInfo.
 * loadData pages with a requestContext token: a refresh clears it, and each non-empty page stores
 * the next one. A scroll listener tracks the list offset to switch the toolbar and status bar
 * between transparent and white around topHeight. The onEvent handlers reload the list or update a
 * post's like state.
 */
package com.quavovan.app.ui.activity.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.clientapi.LandeVexClientApi;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.AdInfoEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.adapter.PostListAdapter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.RecommendGridSpacingItemDecoration;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailActivity extends BaseToolbarSwipBackActivity {

  @BindView(R.id.rv_item_list) RecyclerView rvItemList;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.vg_add) ViewGroup vgAdd;
  @BindView(R.id.activity_movies_toolbar) Toolbar mToolbar;
  @BindView(R.id.view_top) View viewTop;

  private Activity         mActivity;
  private ChannelLogic     mChannelLogic;
  private PostLogic        mPostLogic;
  private ChannelEntity    mChannelInfo;
  /**
   * Channel ID passed on when publishing; it comes from the intent extra, or from mChannelInfo.id
   * when the entity itself was supplied.
   */
  private long             mChannelId;
  /**
   * Ads for the header banner; replaced, possibly with null, when the channel ad request finishes.
   */
  private List<AdInfoEntity> adInfoList;

  private HeadViewHolder mHeadViewHolder;

  private ItemListAdapter mAdapter;

  /**
   * Scroll offset at which the toolbar switches; initViews adds the status bar height to it once.
   */
  private int topHeight = 192;
  /**
   * Running vertical offset of the list, summed from onScrolled deltas and kept at zero or above.
   */
  private int scrollY = 0;


  /**
   * Paging token from the last loaded page; null asks for the first page.
   */
  private String requestContext = null;
  private int pageSize = 10;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_channel_detail);
    mActivity = this;
    ButterKnife.bind(this);

    mPostLogic = LogicFactory.getPostLogic(mActivity);
    mChannelLogic = LogicFactory.getChannelLogic(mActivity);
    adInfoList = new ArrayList<>();

    mChannelInfo = (ChannelEntity) getIntent().getSerializableExtra("channel_entity");
    mChannelId = getIntent().getLongExtra("extra_channel_id", 0);
    // Either an entity or a positive ID is needed; with neither the activity closes at once.
    if (mChannelInfo == null && mChannelId <= 0) {
      finish();
      return;
    }
    if (mChannelInfo == null) {
      // Views are built only after the channel info arrives, so a null result, a missing channel
      // or an error closes the activity before anything is shown.
      mChannelLogic.getChannelInfo(mChannelId, new LogicCallback() {
        @Override public void onFinish(Object result) {
          ChannelInfoResultEntity resultEntity = (ChannelInfoResultEntity) result;
          if (resultEntity == null || resultEntity.channel == null) {
            ToastUtils.showToast("无法获取频道信息");
            finish();
            return;
          }
          mChannelInfo = resultEntity.channel;
          initViews();
          loadData(true);
        }

        @Override public void onError(int error, String errorMsg) {
          ToastUtils.showToast("无法获取频道信息");
          finish();
        }
      });
    } else {
      // When an entity is present, its ID replaces the ID extra.
      mChannelId = mChannelInfo.id;
      initViews();
      loadData(true);
    }
  }

  /**
   * Sets up the transparent top bar, the grid with its header, the banner ads, the refresh and
   * load-more listeners and the scroll-driven toolbar switch; mChannelInfo must already be set.
   */
  private void initViews() {
    StatusBarUtil.transparencyBar(mActivity);
    int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
    // viewTop is sized to the status bar so the toolbar sits below it while the bar is
    // transparent.
    ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
    layoutParams.height = statusBarHeight;
    viewTop.setLayoutParams(layoutParams);
    // For example, with a status bar height of 60, topHeight becomes 192 + 60 = 252.
    topHeight += statusBarHeight;
    setTitle(StringUtils.ensureNotEmpty(mChannelInfo.title));
    // The title text is set but stays hidden until the header has been scrolled past.
    mTitleView.setVisibility(View.GONE);
    mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));

    GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
    rvItemList.setLayoutManager(manager);
    mAdapter = new ItemListAdapter();
    rvItemList.setAdapter(mAdapter);
    int spacing = AndroidUtil.dipToPx(mActivity, 20);
    RecommendGridSpacingItemDecoration spacingItemDecoration = new RecommendGridSpacingItemDecoration(spacing, true);
    rvItemList.addItemDecoration(spacingItemDecoration);

    mHeadViewHolder = new HeadViewHolder();
    // The header is filled before it is attached, so the title and description appear with the
    // first layout.
    mHeadViewHolder.bind(mChannelInfo);
    mAdapter.setHeaderView(mHeadViewHolder.headerView);
    // The channel's ads fill the header's banner once they arrive.
    LogicFactory.getAdInfoLogic(mActivity).adInfoListForChannel(mChannelInfo.id, new LogicCallback() {
      @Override public void onFinish(Object result) {
        // A null result clears adInfoList, and refreshBanner then hides the banner; on error
        // nothing changes.
        adInfoList = result == null ? null : ((AdInfoResultEntity) result).adInfos;
        mHeadViewHolder.refreshBanner();
      }

      @Override public void onError(int error, String errorMsg) {
      }
    });

    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        loadData(true);
      }
    });
    mAdapter.setEnableLoadMore(true);
    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        loadData(false);
      }
    }, rvItemList);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position without an item yields null, and the tap is ignored.
        PostEntity postEntity = (PostEntity) adapter.getItem(position);
        if (postEntity == null) {
          return;
        }
        Navigator.getInstance().gotoVoiceDetail(mActivity, postEntity.postId);
      }
    });

    // Switch the toolbar between transparent and solid once the header is scrolled past
    rvItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example with topHeight 252: scrollY 240 plus dy 20 gives 260, crossing upward, so the
        // bar turns white; a later dy of -30 gives 230, crossing back, so it turns transparent.
        int oldScrollY = scrollY;
        scrollY += dy;
        // Keeps the offset from going below zero when the summed deltas undershoot the top.
        scrollY = Math.max(0, scrollY);
        // Scrolling while already past the header changes nothing.
        if (oldScrollY > topHeight && scrollY > topHeight) {

        } else if (oldScrollY < topHeight && scrollY >= topHeight) {
          StatusBarUtil.setStatusBarColor(mActivity, R.color.mh_top_white, true);
          mTitleView.setTextColor(getResources().getColor(R.color.black));
          setHomeAsUpIndicator(R.drawable.back_black);
          mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
          viewTop.setBackgroundColor(getResources().getColor(R.color.white));
          mTitleView.setVisibility(View.VISIBLE);
        } else if (oldScrollY >= topHeight && scrollY < topHeight) {
          StatusBarUtil.transparencyBar(mActivity);
          mTitleView.setTextColor(getResources().getColor(R.color.white));
          setHomeAsUpIndicator(R.drawable.back_white);
          mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
          viewTop.setBackgroundColor(getResources().getColor(R.color.transparent));
          mTitleView.setVisibility(View.GONE);
        }
      }
    });

  }

  /**
   * Loads one page of channel posts. refresh true starts from the first page and replaces the list
   * once data arrives; false appends the next page using the stored token.
   */
  private void loadData(final boolean refresh) {
    if (refresh) {
      requestContext = null;
    }
    mChannelLogic.getChannelPostList(mChannelInfo.id, getLocalUid(), pageSize, requestContext,
        new LogicCallback() {
          @Override public void onFinish(Object result) {
            PostListPageEntity pageResult = (PostListPageEntity) result;
            // The refresh spinner is stopped on every outcome, success or error.
            swipeRefresh.setRefreshing(false);
            // An empty or missing page ends load-more, and the items already shown stay in place,
            // even on refresh.
            if (pageResult == null || pageResult.list == null || pageResult.list.size() == 0) {
              mAdapter.loadMoreEnd();
              return;
            }
            if (refresh) {
              // The old items are cleared only once a non-empty replacement page is in hand.
              mAdapter.getData().clear();
            }
            // The token is saved before appending, so the next load-more continues after this
            // page.
            requestContext = pageResult.context;
            mAdapter.getData().addAll(pageResult.list);
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            // loadMoreComplete resets the footer first; a last page then switches it to the ended
            // state.
            if (!pageResult.hasMore) {
              mAdapter.loadMoreEnd();
            }
          }

          @Override public void onError(int error, String errorMsg) {
            swipeRefresh.setRefreshing(false);
            // A failed load-more returns the footer to idle, while a failed refresh only stops the
            // spinner; both show the server message.
            if (!refresh) {
              mAdapter.loadMoreComplete();
            }
            ToastUtils.showToast(errorMsg);
          }
        });
  }

  /**
   * This activity sets the status bar itself through StatusBarUtil in initViews and the scroll
   * listener.
   */
  @Override public boolean needChangeStatusBar() {
    return false;
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Grid cell for one post, showing its cover, play count, title, author avatar and author name.
   */
  public class ItemListAdapter extends PostListAdapter {

    public ItemListAdapter() {
      super(R.layout.layout_recommend_item);
    }

    @Override protected void convert(BaseViewHolder helper, PostEntity item) {
      ImageView ivBackground = helper.getView(R.id.iv_background_img);
      GlideUtils.loadNormalImage(mContext, item.coverUrl, ivBackground);

      helper.setText(R.id.tv_play_count, "播放 " + String.valueOf(item.playedCount));

      // A post without bragiArticle gets an empty title, which also clears text left over in a
      // recycled cell.
      if (item.bragiArticle != null) {
        helper.setText(R.id.tv_title, StringUtils.ensureNotEmpty(item.bragiArticle.title));
      } else {
        helper.setText(R.id.tv_title, "");
      }

      ImageView ivAuthorAvatar = helper.getView(R.id.iv_author_avatar);
      GlideUtils.loadNormalImage(mContext, item.avatarUrl, ivAuthorAvatar);
      helper.setText(R.id.tv_author_name, item.nickName);
    }
  }



  /**
   * Uses mChannelId, which is set on both onCreate paths, to open article selection for this
   * channel.
   */
  @OnClick(R.id.iv_post_add) void onClickPublish() {
    Navigator.getInstance().gotoSelectArticle(mActivity, mChannelId);
  }

  public void onEvent(ChannelPostEvent event) {
    // Only action type 2 reloads the list; other types are ignored.
    if (event != null && event.getActionType() == 2) {
      loadData(true);
    }
  }

  @Override
  public void onEvent(LoginEvent event) {
    super.onEvent(event);
    // A login before the channel info has arrived does nothing, since loadData reads
    // mChannelInfo.id.
    if (mChannelInfo != null) {
      loadData(true);
    }
  }

  public void onEvent(PostLikeEvent event) {
    // mAdapter stays null until initViews runs, so like events that arrive earlier are dropped.
    if (mAdapter != null) {
      mAdapter.handlePostLike(event.postId, event.status);
    }
  }

  /**
   * Header shown above the post grid. The field initializer inflates the layout before the
   * constructor body runs, so headerView exists when ButterKnife binds it.
   */
  class HeadViewHolder {
    @BindView(R.id.tv_channel_desc) TextView tvChannelDesc;
    @BindView(R.id.vg_banner) ViewGroup vgBanner;
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.tv_channel_title) TextView tvChannelTitle;

    private View headerView = getLayoutInflater().inflate(R.layout.layout_channel_detail_header, null, false);

    public HeadViewHolder() {
      ButterKnife.bind(this, headerView);
    }

    /**
     * Hides the description when it is empty, keeps the layout's title text when the channel title
     * is empty, and installs the banner's image loader and click handler.
     */
    void bind(@NonNull ChannelEntity channel) {
      if (channel != null && StringUtils.isNotEmpty(channel.description)) {
        tvChannelDesc.setVisibility(View.VISIBLE);
        tvChannelDesc.setText(channel.description);
      } else {
        tvChannelDesc.setVisibility(View.GONE);
      }
      if (channel != null && StringUtils.isNotEmpty(channel.title)) {
        tvChannelTitle.setText(channel.title);
      }

      banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
        @Override public void displayImage(Context context, Object path, ImageView imageView) {
          // Banner items are AdInfoEntity objects because refreshBanner hands adInfoList to
          // setImages.
          AdInfoEntity adInfoEntity = (AdInfoEntity) path;
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          ImageViewUtils.displayImg(adInfoEntity.pic, imageView);
        }
      });
      banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
        @Override public void OnBannerClick(int position) {
          // The position indexes adInfoList, the same list the banner was given.
          AdInfoEntity adInfoEntity = adInfoList.get(position);
          // Web URLs open in the in-app web page; any other URL goes to handlePreUri.
          if (adInfoEntity.isWebUrl()) {
            Navigator.getInstance().gotoWebPage(mActivity, adInfoEntity.title, adInfoEntity.url);
          } else {
            LandeVexClientApi.getInstance().handlePreUri(mActivity, adInfoEntity.url);
          }
          // Each ad click is reported with the ad's ID.
          ReportUtil.reportEventAndSrc(mActivity, "ad_click_channel",
              String.valueOf(adInfoEntity.id));
        }
      });

    }

    /**
     * Shows the banner and starts it when there are ads; otherwise hides the container and stops
     * autoplay.
     */
    void refreshBanner() {
      if (adInfoList != null && adInfoList.size() > 0) {
        vgBanner.setVisibility(View.VISIBLE);
        banner.setImages(adInfoList);
        banner.start();
      } else {
        vgBanner.setVisibility(View.GONE);
        banner.stopAutoPlay();
      }
    }
  }


}
