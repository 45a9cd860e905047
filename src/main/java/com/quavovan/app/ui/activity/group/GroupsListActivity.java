/*
 * Shows a paged, pull-to-refresh list of groups. onCreate binds the views, sets up the adapter and
 * listeners in initViews, and then loads the first page. loadData is the single path for the first
 * load, load-more and refresh, and its callback merges each page into the adapter and drives the
 * adapter's load-more state. Pages are chained through requestContext, a cursor the server returns
 * that is sent back with the next non-refresh request. Tapping an item opens that group's detail
 * screen, and the toolbar action opens group creation.
 */
package com.quavovan.app.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.GroupEntity;
import com.quavovan.app.data.entity.GroupListResultEntity;
import com.quavovan.app.logic.GroupLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.GroupListItemDecoration;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;

public class GroupsListActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;


    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;


    private Activity mActivity;

    private GroupLogic mGroupLogic;

    /**
     * Number of groups requested per page.
     */
    private int pageSize = 10;
    /**
     * Paging cursor sent with every non-refresh request. It starts null and is overwritten with result.context
     * only after a non-empty page arrives.
     */
    private String requestContext = null;
    /**
     * Created in initViews and used by loadData's callbacks, so initViews must run before the
     * first loadData.
     */
    private GroupListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_list);
        // Binding must happen before initViews, which reads the bound fields.
        ButterKnife.bind(this);

        mActivity = this;

        mGroupLogic = LogicFactory.getGroupLogic(mActivity);

        initViews();

        // requestContext is still null at this point, so the first request starts from the
        // beginning of the list.
        loadData(false);

    }

    /**
     * When isRefresh is true, the request sends a null cursor so that the server restarts at the
     * first page, and the callback replaces the adapter data instead of appending to it.
     * Successful results go through showGroupList. Errors stop the refresh spinner and mark
     * load-more as failed.
     */
    private void loadData(final boolean isRefresh) {

        mGroupLogic.getGroupList(pageSize, isRefresh ? null : requestContext, new LogicCallback<GroupListResultEntity>() {
            @Override
            public void onFinish(GroupListResultEntity result) {
                showGroupList(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The spinner is only running when the request came from a pull-to-refresh.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                mAdapter.loadMoreFail();
                ToastUtils.showToast(errorMessage);
            }

            private void showGroupList(GroupListResultEntity result) {

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                // A missing or empty page marks the list as finished, and requestContext and the
                // existing items are left unchanged.
                if (result == null || result.list == null || result.list.size() == 0) {
                    mAdapter.loadMoreEnd();
                    return;
                }

                // Old items are cleared only once a non-empty page has arrived, so an empty or
                // failed refresh keeps the current list on screen.
                if (isRefresh) {
                    mAdapter.getData().clear();
                }

                // Example: page one returns context "c1" with 10 groups and hasMore true. The next
                // scroll-triggered loadData(false) sends "c1", and its own result's context then
                // replaces "c1".
                requestContext = result.context;
                mAdapter.getData().addAll(result.list);
                // The whole list is notified because items were added straight to the getData
                // list, not through the adapter's add methods.
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
                // loadMoreComplete resets the loading state first, and loadMoreEnd then stops
                // further load-more requests when the server reports no more pages.
                if (!result.hasMore) {
                    mAdapter.loadMoreEnd();
                }


            }
        });

    }

    private void initViews() {

        setTitle("发现圈子");

        tvToolbarAction.setText("创建圈子");
        tvToolbarAction.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(layoutManager);


        GroupListItemDecoration dividerItemDecoration = new GroupListItemDecoration(AndroidUtil.dipToPx(mActivity, 16.0F));
        rvItemList.addItemDecoration(dividerItemDecoration);

        mAdapter = new GroupListAdapter();
        rvItemList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data. The cast is needed because the listener
                // receives the raw adapter type.
                GroupEntity data = (GroupEntity) adapter.getItem(position);
                Navigator.getInstance().gotoGroupDetail(mActivity, data.id);
            }
        });

        // Scrolling near the end of rvItemList requests the next page using the current cursor.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList); //开启更多

        // Pull-to-refresh reloads from the first page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickCreateGroup() {
        Navigator.getInstance()
                .gotoCreateGroup(mActivity);
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }


    class GroupListAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

        public GroupListAdapter() {
            super(R.layout.layout_group_list_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupEntity item) {

            bindItem(holder, item);
        }

        /**
         * Fills one row with the cover image loaded through GlideUtils, the title, the
         * description, and the member count converted to text.
         */
        protected void bindItem(BaseViewHolder holder, GroupEntity item) {

            ImageView imageView = holder.getView(R.id.iv_group_cover);
            GlideUtils.loadNormalImage(mActivity, item.coverUrl, imageView);

            holder.setText(R.id.tv_group_name, item.title);
            holder.setText(R.id.tv_group_descripiton, item.description);
            holder.setText(R.id.tv_member_count, String.valueOf(item.memberCount));
        }

    }
}
