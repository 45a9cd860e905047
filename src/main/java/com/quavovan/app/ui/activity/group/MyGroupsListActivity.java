/*
 * Shows the user's own groups as a paged list with pull-to-refresh and load-more. onCreate binds
 * views, gets a GroupLogic, builds the adapter and listeners in initViews, then loads the first
 * page. Every load goes through loadData. A refresh sends no context and replaces the items. A
 * load-more sends the context returned by the last non-empty page and appends. The adapter's empty
 * view offers create and join buttons. The toolbar action also creates a group, and tapping a row
 * opens that group's detail.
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
import com.quavovan.app.annotation.NeedLogin;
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
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.functions.Consumer;

/**
 * the list of personal group
 */
@NeedLogin
public class MyGroupsListActivity extends BaseToolbarSwipBackActivity {

    /**
     * These three fields are assigned by the generated ViewBinder, so they must stay non-private
     * and keep these names.
     */
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Always this activity, stored so anonymous listeners can pass it to the navigator and
     * loaders.
     */
    private Activity mActivity;
    private GroupLogic mGroupLogic;
    private GroupListAdapter mAdapter;
    private View mEmptyView;
    /**
     * Number of groups asked for per request, for both refresh and load-more.
     */
    private int pageSize = 10;
    /**
     * Paging cursor taken from the last non-empty response; null until the first page arrives, and
     * sent only on load-more.
     */
    private String requestContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_groups_list);
        // Must run before initViews, which reads the bound fields.
        ButterKnife.bind(this);
        mActivity = this;
        mGroupLogic = LogicFactory.getGroupLogic(mActivity);
        initViews();
        // The first load appends rather than refreshes, but requestContext is still null, so the
        // first page is requested.
        loadData(false);
    }

    /**
     * pullToRefresh true clears the current items before the new page is added; false appends.
     * A refresh asks for the first page; appending sends the current requestContext.
     */
    private void loadData(boolean pullToRefresh){
        // For example, a pull-to-refresh with requestContext "abc" still sends null, so the server
        // returns page one.
        mGroupLogic.getMyGroupList(pageSize, pullToRefresh ? null : requestContext, new LogicCallback() {
            @Override
            public void onFinish(Object obj) {
                handleGroupList((GroupListResultEntity)obj);
            }

            public void handleGroupList(GroupListResultEntity result){
                // Stops the spinner for either kind of load, since a refresh can end here as well.
                if(swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                // The return comes before the clear, so a refresh that gets no groups leaves the
                // items already shown and only ends load-more.
                if(result == null || result.list == null || result.list.size() == 0){
                    mAdapter.loadMoreEnd();
                    return;
                }
                if(pullToRefresh){
                    mAdapter.getData().clear();
                }
                // The cursor only moves forward on a page that carried items.
                requestContext = result.context;
                mAdapter.getData().addAll(result.list);
                // Whole-set notify, because the list may have just been cleared as well as
                // appended to.
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
                // loadMoreComplete resets the footer first; a last page then switches it to the
                // end state so no further load-more fires.
                if(!result.hasMore){
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int code, String error) {
                if(swipeRefresh.isRefreshing()){
                    swipeRefresh.setRefreshing(false);
                }
                // Marks the load-more as failed instead of ended, so more loading can be tried
                // again.
                mAdapter.loadMoreFail();
                ToastUtils.showToast(error);
            }
        });
    }

    private void initViews(){
        setTitle("我的圈子");
        tvToolbarAction.setText("创建圈子");
        tvToolbarAction.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(layoutManager);
        // Spacing of 16dp, converted to pixels for the current screen density.
        GroupListItemDecoration decoration = new GroupListItemDecoration(AndroidUtil.dipToPx(mActivity,16));
        rvItemList.addItemDecoration(decoration);
        mAdapter = new GroupListAdapter();
        rvItemList.setAdapter(mAdapter);
        // Ties the adapter to this list; the empty view and load-more below rely on the adapter
        // knowing its RecyclerView.
        mAdapter.bindToRecyclerView(rvItemList);
        // Inflated without a parent; the adapter shows it only while its data is empty.
        mEmptyView = getLayoutInflater().inflate(R.layout.view_my_group_list_empty,null);
        mAdapter.setEmptyView(mEmptyView);

        // The empty view's create button leads to the same screen as the toolbar action.
        RxUtil.setupClicks(mEmptyView.findViewById(R.id.btn_create), 2,new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                onClickCreateGroup();
            }
        });
        // The join button opens the list of groups to find and join.
        RxUtil.setupClicks(mEmptyView.findViewById(R.id.btn_join), 2,new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                Navigator.getInstance().gotoFoundGroupList(mActivity);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is a GroupEntity, the adapter's element type, so the cast holds.
                GroupEntity entity = (GroupEntity)adapter.getItem(position);
                Navigator.getInstance().gotoGroupDetail(mActivity, entity.id);
            }
        });

        // Load-more appends the next page using the stored requestContext.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        },rvItemList);

        // Pull-to-refresh reloads from the first page and replaces the list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    /**
     * Called by the ViewBinder's click listener on the toolbar action and directly by the empty
     * view's create button.
     */
    @OnClick(R.id.tv_toolbar_action)
    public void onClickCreateGroup(){
        Navigator.getInstance().gotoCreateGroup(mActivity);
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * An inner class, not static, because binding rows needs mActivity for image loading.
     */
    class GroupListAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

        public GroupListAdapter() {
            // Every row uses the same item layout.
            super(R.layout.layout_group_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupEntity item) {
            bindGroupItem(helper, item);
        }


        /**
         * Fills the cover image, title, description and member count of one row from the entity.
         */
        protected void bindGroupItem(BaseViewHolder helper, GroupEntity entity){
            ImageView imageView = helper.getView(R.id.iv_group_cover);
            GlideUtils.loadNormalImage(mActivity,entity.coverUrl,imageView);
            helper.setText(R.id.tv_group_name,entity.title);
            helper.setText(R.id.tv_group_descripiton,entity.description);
            // Converted to a String because an int passed to setText would be taken as a string
            // resource id.
            helper.setText(R.id.tv_member_count,String.valueOf(entity.memberCount));
        }

    }
}
