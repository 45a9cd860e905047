/*
 * Shows the user's recharge orders in pages, using the opaque cursor from each answer to ask for
 * the next page. loadData(true), from onCreate and from pull-to-refresh, clears the cursor and
 * replaces the rows; load-more calls loadData(false), which appends. PayLogic is registered with
 * addLogic, so its requests end with the activity. Each row shows the amount converted from
 * hundredths, the creation time and whether the order was paid.
 */
package com.quavovan.app.ui.activity.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.data.entity.pay.OrderResult;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.pay.PayLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Recharge history: the user's recharge orders page by page (pay/listByUid), newest first, with
 * pull-to-refresh and load-more. Opened from the wallet's toolbar action.
 */
@NeedLogin
public class PayHistoryActivity extends BaseToolbarSwipBackActivity {

    /** PayOrder.status of a paid order. */
    private static final int ORDER_STATUS_PAID = 3;

    private SwipeRefreshLayout swipeRefresh;
    private ItemListAdapter mAdapter;
    private PayLogic mPayLogic;

    /**
     * The formatters are kept for the activity's life and used only from convert; neither class is
     * thread-safe.
     */
    private final DecimalFormat MONEY_DF = new DecimalFormat("0.00");
    private final SimpleDateFormat TIME_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Paging cursor from the last page received; null asks for the first page.
     */
    private String requestContext = null;
    /**
     * Number of orders asked for in each request.
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interact_msg_list);
        setTitle(R.string.title_pay_history);

        mPayLogic = LogicFactory.getPayLogic(this);
        addLogic(mPayLogic);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        RecyclerView rvItemList = (RecyclerView) findViewById(R.id.rv_item_list);
        rvItemList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        loadData(true);
    }

    /**
     * refresh=true asks for the first page and replaces the rows; false appends the next page.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            // Without a cursor the request starts again at the first page.
            requestContext = null;
        }
        mPayLogic.getPayHistory(pageSize, requestContext, new LogicCallback<PayHistoryResultEntity>() {
            @Override
            public void onFinish(PayHistoryResultEntity result) {
                swipeRefresh.setRefreshing(false);
                // A null result or list ends paging but keeps the rows, even on a refresh.
                if (result == null || result.list == null) {
                    mAdapter.loadMoreEnd();
                    return;
                }
                if (refresh) {
                    mAdapter.getData().clear();
                }
                // The cursor is stored only on success; after an error the old one stays, so
                // load-more asks for the same page again.
                requestContext = result.context;
                mAdapter.getData().addAll(result.list);
                mAdapter.notifyDataSetChanged();
                // The footer is reset first, then closed for good when the server reports no more
                // pages.
                mAdapter.loadMoreComplete();
                if (!result.hasMore) {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                swipeRefresh.setRefreshing(false);
                // Resets the footer so scrolling to the end retries the failed page.
                mAdapter.loadMoreComplete();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * An inner class, so convert can reach getResources and the activity's formatters.
     */
    class ItemListAdapter extends BaseQuickAdapter<OrderResult.PayOrder, BaseViewHolder> {
        ItemListAdapter() {
            super(R.layout.layout_pay_history_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderResult.PayOrder item) {
            // Any status other than 3 shows as unpaid, in grey.
            boolean paid = item.status == ORDER_STATUS_PAID;
            // totalFee is in hundredths, so 1990 gives 19.90 and the row reads "充值19.90元";
            // createTime is passed to Date as milliseconds.
            helper.setText(R.id.tv_money, "充值" + MONEY_DF.format(item.totalFee / 100.0) + "元")
                    .setText(R.id.tv_time, TIME_DF.format(new Date(item.createTime)))
                    .setText(R.id.tv_status, paid ? "已到账" : "未支付")
                    .setTextColor(R.id.tv_status, getResources().getColor(paid ? R.color.red_FF4258 : R.color.grey_999999));
        }
    }
}
