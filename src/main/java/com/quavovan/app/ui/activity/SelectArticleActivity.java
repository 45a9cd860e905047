/*
 * Lists articles under a header grid of article types. onCreate fetches the types first, and only
 * when they arrive are the collapsed header list built and initView run. initView creates the
 * adapters, attaches the header and requests the first page. Later pages load on scroll through
 * loadData, which carries the server's context string from one response into the next request.
 * Taps on an article or a type go to Navigator together with the channel id from the intent.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.ArticleListResultEntity;
import com.quavovan.app.data.entity.ArticleTypeEntity;
import com.quavovan.app.data.entity.ArticleTypeResultEntity;
import com.quavovan.app.event.UploadVoiceSuccessEvent;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.GridLayoutItemDecoration;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectArticleActivity extends BaseToolbarSwipBackActivity {

	private Activity mActivity;
	@BindView(R.id.rv_item_list)
	RecyclerView rvItemList;
	@BindView(R.id.tv_toolbar_action)
	TextView tvContribute;
	private ItemListAdapter mAdapter;
	private ArticleLogic mArticleLogic;
	private HeaderViewHolder headerViewHolder;
	/**
	 * Holds the full type list from the server with a collapse item appended. The grid shows it
	 * when expanded.
	 */
	private List<ArticleTypeEntity> typeList;
	/**
	 * Paging cursor: null for the first request, then the context of the last non-empty response.
	 */
	private String requestContext = null;
	private int pageSize = 10;
	/**
	 * Holds the collapsed header list: either the first seven entries plus an expand item, or the
	 * very same list object as typeList when that has seven entries or fewer.
	 */
	private List<ArticleTypeEntity> displayTypeList = new ArrayList<ArticleTypeEntity>();
	/**
	 * Set from the intent, with -1 when the extra is absent. It is only forwarded to the detail
	 * and list screens.
	 */
	private long selectedChannelId = -1l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_article);
		ButterKnife.bind(this);
		mActivity = this;
		selectedChannelId = getIntent().getLongExtra("selected_channel", -1l);
		mArticleLogic = LogicFactory.getArticleLogic(mActivity);
		// initView and the first article page wait on this request. If it fails, only a toast
		// appears and no adapter is created.
		loadArticleType();
		ReportUtil.reportEvent(mActivity, "record_select_article_page_show");
	}

	@OnClick(R.id.tv_toolbar_action)
	public void onClickContribute() {
		Navigator.getInstance().gotoEditContributeArticle(mActivity);
	}

	private void loadArticleType() {
		mArticleLogic.getArticleTypes(new LogicCallback<ArticleTypeResultEntity>() {
			@Override
			public void onFinish(ArticleTypeResultEntity data) {
				onArticleTypesLoaded(data);
			}

			@Override
			public void onError(int code, String msg) {
				ToastUtils.showToast(msg);
			}

			public void onArticleTypesLoaded(ArticleTypeResultEntity articleTypeResultEntity) {
				typeList = articleTypeResultEntity.types;

				ArticleTypeEntity closeItem = new ArticleTypeEntity();
				closeItem.isFunctionItem = true;
				// functionType type_close is collapse ("收起显示") and type_open is expand ("查看更多"),
				// matching how ArticleTypeListAdapter draws them.
				closeItem.functionType = ArticleTypeEntity.type_close;
				// The collapse item goes into the server's own list, so it counts in the size
				// check. Ten types give 11 entries, and the header shows the first seven plus an
				// expand item, two rows of four. Six types give 7 entries, which are shown whole
				// and end with the collapse item.
				typeList.add(closeItem);

				if (typeList.size() > 7) {
					displayTypeList = new ArrayList<ArticleTypeEntity>();
					for (int i = 0; i < 7; i++) {
						displayTypeList.add(typeList.get(i));
					}
					ArticleTypeEntity moreItem = new ArticleTypeEntity();
					moreItem.isFunctionItem = true;
					moreItem.functionType = ArticleTypeEntity.type_open;
					displayTypeList.add(moreItem);

				} else {
					displayTypeList = typeList;
				}
				initView();
			}
		});
	}


	/**
	 * A null or empty page only ends load-more. It leaves the cursor and the shown items untouched
	 * even when refresh is true.
	 */
	private void loadData(final boolean refresh) {

		mArticleLogic.getHotbrageArticles(pageSize, requestContext, new LogicCallback<ArticleListResultEntity>() {
			@Override
			public void onFinish(ArticleListResultEntity data) {
				onArticlesLoaded(data);

			}
			@Override
			public void onError(int code, String msg) {
				ToastUtils.showToast(msg);
				// mAdapter is set here because load requests only start from initView.
				mAdapter.loadMoreFail();
			}
			public void onArticlesLoaded(ArticleListResultEntity articleListResultEntity) {
				if (articleListResultEntity == null || articleListResultEntity.list == null || articleListResultEntity.list.size() == 0) {
					mAdapter.loadMoreEnd();
					return;
				}
				if (refresh) {
					mAdapter.getData().clear();
				}
				requestContext = articleListResultEntity.context;
				mAdapter.getData().addAll(articleListResultEntity.list);
				mAdapter.notifyDataSetChanged();
				mAdapter.loadMoreComplete();

				//结束逻辑
				if (!articleListResultEntity.hasMore) {
					mAdapter.loadMoreEnd();
				}
			}
		});
	}

	private void initView() {
		setTitle("朗读");
		tvContribute.setText("文字投稿");
		tvContribute.setVisibility(View.VISIBLE);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		rvItemList.setLayoutManager(linearLayoutManager);
		mAdapter = new ItemListAdapter();
		rvItemList.setAdapter(mAdapter);

		// HeaderViewHolder inflates with mActivity, so it can only be built after onCreate has set
		// that field.
		headerViewHolder = new HeaderViewHolder();
		mAdapter.setHeaderView(headerViewHolder.headerView);
		headerViewHolder.addTypes(displayTypeList);

		// Scrolling to the end calls loadData(false), which appends after the current items using
		// requestContext.
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadData(false);
			}
		}, rvItemList);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ArticleEntity item = (ArticleEntity) adapter.getItem(position);
				Navigator.getInstance().gotoArticleDetail(mActivity, item.id, selectedChannelId);
				ReportUtil.reportEvent(mActivity, "record_select_article_page_click");
			}
		});
		// The first page is requested with refresh set and requestContext still null.
		loadData(true);
	}

	@Override
	protected boolean isStatusBarLightMode() {
		return true;
	}

	public class ItemListAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {

		public ItemListAdapter() {
			super(R.layout.layout_select_article_list);
		}

		@Override
		protected void convert(BaseViewHolder helper, ArticleEntity item) {
			// Line breaks become spaces, and then every space is removed. Lines "ab" and "c d"
			// therefore display as "abcd".
			String content = item.content.replace('\n', ' ');
			String compactContent = content.replaceAll(" ", "");
			helper.setText(R.id.tv_article_title, item.title);
			helper.setText(R.id.tv_author, "作者: " + item.author);
			helper.setText(R.id.tv_content, compactContent);
			helper.setText(R.id.tv_read_count, String.format(getString(R.string.article_has_read_count), item.readCount));

			helper.setText(R.id.tv_word_count, item.wordCount + "字");

			// The reward line is hidden only when both reward and rewardDeadline are 0. Otherwise
			// reward is divided by 100 with integer division: 250 shows 2, and a zero reward with
			// a deadline set shows 0.
			if (item.reward == 0 && item.rewardDeadline == 0) {
				helper.setVisible(R.id.tv_reward_inform, false);
			} else {
				helper.setText(R.id.tv_reward_inform, String.format("悬赏朗读:%d元", item.reward / 100));
				helper.setVisible(R.id.tv_reward_inform, true);
			}

			if (item.original) {
				helper.setVisible(R.id.tv_is_original, true);
			} else {
				helper.setVisible(R.id.tv_is_original, false);
			}
		}
	}

	/**
	 * Receiving an UploadVoiceSuccessEvent closes this screen.
	 */
	public void onEvent(UploadVoiceSuccessEvent event) {
		mActivity.finish();
	}

	/**
	 * Builds the list header: a four-column grid of article types in its own RecyclerView, found
	 * inside the inflated header view and not in the activity's layout.
	 */
	class HeaderViewHolder {
		@BindView(R.id.rv_item_list)
		RecyclerView rvItemList;
		public View headerView;
		private int spanCount = 4;
		ArticleTypeListAdapter typeAdapter;

		public HeaderViewHolder() {
			headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_select_article_header, null, false);
			ButterKnife.bind(this, headerView);
			setupGrid();
		}

		public void setupGrid() {
			GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, spanCount);
			rvItemList.setLayoutManager(gridLayoutManager);
			// Item spacing is 10 dp, converted to pixels for the current screen.
			rvItemList.addItemDecoration(new GridLayoutItemDecoration(4, AndroidUtil.dipToPx(mActivity, 10f), true));

			typeAdapter = new ArticleTypeListAdapter();
			rvItemList.setAdapter(typeAdapter);

			// A regular type opens its article list. The expand item refills the grid with the
			// full typeList, and the collapse item refills it with displayTypeList.
			typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					ArticleTypeEntity item = (ArticleTypeEntity) adapter.getItem(position);
					if (!item.isFunctionItem) {
						Navigator.getInstance().gotoArticleList(mActivity, item.type, item.description, selectedChannelId);
					} else {
						if (item.functionType == ArticleTypeEntity.type_open) {
							typeAdapter.getData().clear();
							typeAdapter.addData(typeList);
							typeAdapter.notifyDataSetChanged();
						} else {
							typeAdapter.getData().clear();
							typeAdapter.addData(displayTypeList);
							typeAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}

		/**
		 * Appends to what the grid already holds. initView calls it once, with the collapsed list.
		 */
		public void addTypes(List<ArticleTypeEntity> list) {
			typeAdapter.addData(list);
			typeAdapter.notifyDataSetChanged();
		}

		public class ArticleTypeListAdapter extends BaseQuickAdapter<ArticleTypeEntity, BaseViewHolder> {

			public ArticleTypeListAdapter() {
				super(R.layout.layout_article_type_item);
			}

			@Override
			protected void convert(BaseViewHolder helper, ArticleTypeEntity item) {
				// Function items get a fixed label and icon: type_open shows the expand entry and
				// any other type the collapse entry. Other items show their description and load
				// iconUrl through Glide.
				if (item.isFunctionItem) {
					if (item.functionType == ArticleTypeEntity.type_open) {
						helper.setText(R.id.tv_type_name, "查看更多");
						helper.setImageResource(R.id.iv_type_img, R.drawable.icon_article_type_more);
					} else {
						helper.setText(R.id.tv_type_name, "收起显示");
						helper.setImageResource(R.id.iv_type_img, R.drawable.icon_article_type_close);
					}
				} else {
					helper.setText(R.id.tv_type_name, item.description);
					ImageView imageView = helper.getView(R.id.iv_type_img);
					GlideUtils.loadNormalImage(mActivity, item.iconUrl, imageView);
				}

			}
		}
	}
}
