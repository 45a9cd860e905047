/*
 * Shows a paged, vertically scrolling list of articles of one type, which the launching intent
 * passes in along with the title and a channel id. onCreate reads the extras, builds the list,
 * then fetches the first page; the adapter's load-more listener asks for each later page, and
 * pull-to-refresh starts again from the beginning. Paging relies on requestContext, the value
 * returned with each page, which loadData sends back to get the next page and leaves out on
 * refresh. Tapping an article opens its detail screen, or the login screen when getLocalUid is not
 * positive.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.ArticleListResultEntity;
import com.quavovan.app.event.UploadVoiceSuccessEvent;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

public class ArticleListActivity extends BaseToolbarSwipBackActivity {
    private Activity mActivity;

    public static final String EXTRA_ARTICLE_TYPE = "article_type";
    public static final String EXTRA_ARTICLE_DESCRIPTION = "article_description";
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * -1 when the intent carries no article type; it is passed to the logic unchanged.
     */
    private int type = -1;
    private ArticleLogic mArticleLogic;
    private ItemListAdapter mAdapter;
    private String mTitle;
    /**
     * Number of articles asked for in each request.
     */
    private int pageSize = 4;
    /**
     * Value returned with the last page received and sent back to fetch the next one; null asks
     * for the first page.
     */
    private String requestContext = null;
    /**
     * Read from the "selected_channel" extra and passed on to the detail screen; -1 when absent.
     */
    private long selectedChannelId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        mActivity = this;
        mArticleLogic = LogicFactory.getArticleLogic(mActivity);
        addLogic(mArticleLogic);
        type = getIntent().getIntExtra(EXTRA_ARTICLE_TYPE, -1);
        mTitle = getIntent().getStringExtra(EXTRA_ARTICLE_DESCRIPTION);
        selectedChannelId = getIntent().getLongExtra("selected_channel", -1);
        initViews();
        // requestContext is still null here, so this fetches the first page.
        loadData(false);
    }

    private void loadData(boolean refresh) {
        // A refresh sends null instead of the stored context so the list restarts from the first
        // page, while load-more continues from the last stored context.
        mArticleLogic.getbrageArticlesByType(type, pageSize, refresh ? null : requestContext, new LogicCallback() {

            @Override
            public void onError(int code, String err) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // Takes the adapter's load-more footer out of its loading state after the failed
                // request.
                mAdapter.loadMoreFail();
                ToastUtils.showToast(err);
            }

            @Override
            public void onFinish(Object object) {
                showArticles((ArticleListResultEntity) object);
            }

            public void showArticles(ArticleListResultEntity resultEntity) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                // An empty or missing page just ends load-more; on a refresh this returns before
                // the clear below, so the old rows stay on screen.
                if (resultEntity == null || resultEntity.list == null || resultEntity.list.size() == 0) {

                    mAdapter.loadMoreEnd();
                    return;
                }
                if (refresh) {
                    // Clearing happens only once a non-empty page has arrived, so a refresh swaps
                    // the whole list for the new first page.
                    mAdapter.getData().clear();
                }
                // Stored before the rows are added so the next load-more continues after this
                // page.
                requestContext = resultEntity.context;
                mAdapter.getData().addAll(resultEntity.list);
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
                // A page with hasMore false is still shown, but no further load-more requests
                // follow it.
                if (!resultEntity.hasMore) {
                    mAdapter.loadMoreEnd();
                }
            }

        });
    }

    private void initViews() {

        setTitle(mTitle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(layoutManager);
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleEntity entity = (ArticleEntity) adapter.getItem(position);
                doRecord(entity);
            }
        });
        // Shown by the adapter whenever its data list is empty.
        mAdapter.setEmptyView(R.layout.view_list_empty, rvItemList);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // Fires as the list nears its end and continues from the stored requestContext.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);

    }

    public class ItemListAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {


        public ItemListAdapter() {
            super(R.layout.layout_article_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleEntity entity) {
            holder.setText(R.id.tv_article_title, entity.title);
            holder.setText(R.id.tv_author, "作者: " + entity.author);
            holder.setText(R.id.tv_content, entity.content);
            // Fills the read count into the article_has_read_count format string.
            holder.setText(R.id.tv_read_count, String.format(getString(R.string.article_has_read_count), entity.readCount));

            holder.setText(R.id.tv_word_count, entity.wordCount + "字");
            // The original-article label shows only for entries whose original flag is set.
            if (entity.original) {
                holder.setVisible(R.id.tv_is_original, true);
            } else {
                holder.setVisible(R.id.tv_is_original, false);
            }
        }
    }

    /**
     * Opens the detail screen for the tapped article with its id and selectedChannelId; with a
     * non-positive local uid it goes to login instead and returns.
     */
    public void doRecord(ArticleEntity entity) {
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        Navigator.getInstance().gotoArticleDetail(mActivity, entity.id,selectedChannelId);
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }


	/**
	 * Closes this list when an UploadVoiceSuccessEvent is delivered to it.
	 */
	public void onEvent(UploadVoiceSuccessEvent event){
        mActivity.finish();
    }
}
