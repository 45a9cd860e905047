/*
 * Lists the logged-in user's system messages with pull-to-refresh and load-more, and paints unread
 * ones with a highlight background. onCreate builds the adapter and hands paging to
 * SysMessagePresenter. The presenter answers through showSysMsgList, showNoMore or showError,
 * which settle the refresh spinner and the load-more footer. A tap on an unread message marks it
 * read, in memory and in the repository, before opening the interaction list of system notices.
 * The presenter is stopped in onDestroy.
 */
package com.quavovan.app.ui.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.data.db.po.SysMessage;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.message.MessageConstant;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.SafePresenter;
import com.quavovan.app.presentation.presenter.SysMessagePresenter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.ISysMessageView;

import java.util.List;

/**
 * The logged-in user's system messages, on the interaction list's layout, unread ones marked;
 * a tap marks the message read and opens the notices, where the texts are.
 */
@NeedLogin
public class SysMsgListActivity extends BaseToolbarSwipBackActivity implements ISysMessageView {

    private SwipeRefreshLayout mSwipeRefresh;
    private BaseQuickAdapter<SysMessage, BaseViewHolder> mAdapter;
    private SysMessagePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_msg_list);
        setTitle("系统消息");
        mPresenter = PresenterFactory.createSysMessagePresenter(this);
        mAdapter = new BaseQuickAdapter<SysMessage, BaseViewHolder>(R.layout.layout_interact_message_item) {
            @Override
            protected void convert(BaseViewHolder helper, SysMessage item) {
                // Every row shows the same avatar, nickname and text; only the background colour
                // and the formatted begin time depend on the message.
                helper.setBackgroundColor(R.id.vg_container, getResources().getColor(
                        item.getStatus() == MessageConstant.SYS_MSG_STATUS_UNREAD ? R.color.interact_msg_unread_bg : R.color.white))
                        .setImageResource(R.id.iv_avatar, R.drawable.avatar_official)
                        .setText(R.id.tv_nickname, "系统通知")
                        .setText(R.id.tv_content, "你有一条新的通知，点击查看")
                        .setText(R.id.tv_time, SafePresenter.formatMsgTime(item.getBeginTime()));
            }
        };
        // BaseQuickAdapter shows this view whenever its data list is empty, for example after a
        // refresh that returned no messages.
        mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_list_empty, null));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SysMessage message = mAdapter.getItem(position);
                // Only an unread message is written to the repository and redrawn; a read one goes
                // straight to the list.
                if (message.getStatus() == MessageConstant.SYS_MSG_STATUS_UNREAD) {
                    message.setStatus(MessageConstant.SYS_MSG_STATUS_READ);
                    RepositoryFactory.createSysMessageRepository().update(message);
                    // The full redraw repaints the tapped row with the white, read background.
                    mAdapter.notifyDataSetChanged();
                }
                Navigator.getInstance().gotoInteractMsgList(SysMsgListActivity.this, InteractMsgEntity.TYPE_SYS_INFORM);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_item_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false asks the presenter for the next page, which showSysMsgList appends.
                mPresenter.executeGetSysMsgList(false);
            }
        }, list);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true reloads from the first page, and showSysMsgList then replaces all rows.
                mPresenter.executeGetSysMsgList(true);
            }
        });
        // First load when the screen opens, the same as a pull.
        mPresenter.executeGetSysMsgList(true);
    }

    @Override
    public void showSysMsgList(List<SysMessage> sysMsgList, boolean isRefresh) {
        // Stops the spinner whatever started the load: a pull, the first load or a load-more.
        mSwipeRefresh.setRefreshing(false);
        if (isRefresh) {
            // On refresh the old rows are dropped before the new page is added, so an empty page
            // leaves the empty view.
            mAdapter.getData().clear();
        }
        mAdapter.getData().addAll(sysMsgList);
        mAdapter.notifyDataSetChanged();
        // Resets the footer so scrolling to the end can request another page.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void showInteractMsgList(List<InteractMsgEntity> interactMsgList, boolean isRefresh) {
    }

    @Override
    public void showNoMore() {
        // loadMoreEnd(true) stops further load-more requests and hides the footer instead of
        // showing a no-more row.
        mAdapter.loadMoreEnd(true);
    }

    @Override
    public void showError(int code, String msg) {
        mSwipeRefresh.setRefreshing(false);
        // The footer is reset on failure too, so scrolling to the end again retries the page.
        mAdapter.loadMoreComplete();
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }
}
