/*
 * Shows a wallet screen: a header with the money balance, coin value and exchange rate, above a
 * paged list of change records with pull-to-refresh and load-more. onCreate builds the views, and
 * three WalletLogic calls then feed the screen. getWalletDetail fills the balances and the header,
 * exchangeMoney converts coins and adjusts them in place, and getChangeLogList pages the records
 * with a cursor kept in requestContext. mCoin, mMoney and mExchangeRate are shared by these
 * callbacks, the header holder, the click handlers and the WalletUpdateEvent handler.
 */
package com.quavovan.app.ui.activity.wallet;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.wallet.WalletChangeLogEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.PayCallbackEvent;
import com.quavovan.app.event.WalletUpdateEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;

import debug.log.Logger;

import java.text.DecimalFormat;

@NeedLogin
public class MyWalletActivity extends BaseToolbarSwipBackActivity {
    @BindView(R.id.activity_movies_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.view_top)
    View viewTop;
    private Activity mActivity;
    private WalletLogic mWalletLogic;
    private HeadViewHolder mHeadViewHolder;

    private ItemListAdapter mAdapter;
    /**
     * Always two decimals: 2.5 formats as "2.50" and 123.456 as "123.46".
     */
    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");
    /**
     * These are the last known balances, set by refreshWallet, WalletUpdateEvent and
     * applyExchange. mMoney is divided by 100 for display, and mCoin times mExchangeRate gives the
     * exchange value shown.
     */
    private long mCoin;
    private long mMoney;
    private double mExchangeRate = 0;

    /**
     * Paging cursor sent to getChangeLogList. null asks for the first page, and each successful
     * response replaces it with entity.context for the next request.
     */
    private String requestContext = null;
    private int pageSize = 10;

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        mActivity = this;
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);

        // initViews must run before loadData, because loadData's callbacks use mAdapter and
        // swipeRefresh, which initViews sets up.
        initViews();
        loadData(true);
    }

    private void initViews() {
        StatusBarUtil.transparencyBar(mActivity);
        int statusHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        // viewTop's height is set to the measured status bar height, which reserves that space at
        // the top of the layout.
        ViewGroup.LayoutParams params = viewTop.getLayoutParams();
        params.height = statusHeight;
        viewTop.setLayoutParams(params);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_FF4258));
        setTitle(R.string.title_wallet);
        tvToolbarAction.setText(R.string.title_pay_history);
        // The header holder is created before refreshWallet and doExchange, because both of their
        // callbacks write into it.
        mHeadViewHolder = new HeadViewHolder();
        refreshWallet();
        rvItemList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new ItemListAdapter();
        rvItemList.setAdapter(mAdapter);
        // The holder's view becomes the adapter's header, so it scrolls together with the record
        // list.
        mAdapter.setHeaderView(mHeadViewHolder.headerView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);

        // Runs an exchange at startup without a toast. On success it updates the header and
        // reloads the first page of records. On failure nothing is shown.
        doExchange(false);
    }

    private void refreshWallet() {
        mWalletLogic.getWalletDetail(new LogicCallback() {
            @Override
            public void onFinish(Object output) {
                showDetail((WalletDetailEntity) output);
            }

            public void showDetail(WalletDetailEntity entity) {
                // A null result leaves the previous balances and the header unchanged.
                if (entity != null) {
                    mCoin = entity.coin;
                    mMoney = entity.money;
                    mExchangeRate = entity.exchangeRate;
                    mHeadViewHolder.bindDetail(entity);
                }
            }
            @Override
            public void onError(int errCode, String errMsg) {
                Logger.error("[getWalletDetail] error=" + errMsg);
            }
        });
    }

    /**
     * With refresh true the cursor is reset and the list is replaced from the first page. With
     * false the next page after requestContext is appended. Each request asks for pageSize
     * records.
     */
    private void loadData(final boolean refresh){
        if(refresh){
            requestContext = null;
        }
        mWalletLogic.getChangeLogList(pageSize, requestContext, new LogicCallback() {
            @Override
            public void onFinish(Object output) {
                showChangeLogs((WalletChangeLogListEntity)output);
            }

            public void showChangeLogs(WalletChangeLogListEntity entity){
                swipeRefresh.setRefreshing(false);
                // A null page is treated as the end of the list: load-more is closed and the list
                // is left as it is.
                if(entity == null){
                    mAdapter.loadMoreEnd();
                } else {
                    if(refresh){
                        // The list is cleared when the response arrives, not before the request,
                        // so the old rows stay visible while a refresh is in flight.
                        mAdapter.getData().clear();
                    }
                    requestContext = entity.context;
                    mAdapter.getData().addAll(entity.list);
                    mAdapter.notifyDataSetChanged();//刷新UI
                    mAdapter.loadMoreComplete();//复位状态
                    if(!entity.hasMore){//关闭加载更多
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                swipeRefresh.setRefreshing(false);
                // A failed refresh only stops the spinner, while a failed load-more also marks the
                // footer as failed. In both cases the error text is shown as a toast.
                if(!refresh){
                    mAdapter.loadMoreFail();
                }
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @OnClick(R.id.vg_exchange)
    public void onClickExchange() {
        // With fewer than 10 coins an explanation dialog is shown and no exchange is offered.
        if(mCoin < 10){
            String message = mActivity.getString(R.string.wallet_exchange_unable_tips);
            SimpleDialogUtils.showSimpleMessageDialog(mActivity, message);
            return;
        }

        // The confirm text shows the coin count and its value at the current rate: 250 coins at
        // 0.01 gives "2.50".
        String message = mActivity.getString(R.string.wallet_exchange_confirm_tips, mCoin, MONEY_DF.format((mCoin * mExchangeRate)));
        SimpleDialogUtils.showCustomConfirmDialog(mActivity, message,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // doExchange(true) shows a toast for success or failure. The dialog is
                        // dismissed after the call is made.
                        doExchange(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
    }
    @OnClick(R.id.vg_withdraw)
    public void onClickWithdraw() {
        // The withdraw and recharge screens receive the current value of mMoney.
        Navigator.getInstance().gotoWalletWithdraw(mActivity, mMoney);
    }
    @OnClick(R.id.vg_recharge)
    public void onClickRecharge() {
        Navigator.getInstance().gotoWalletRecharge(mActivity, mMoney);
    }

    private void doExchange(final boolean showToast) {
        mWalletLogic.exchangeMoney(new LogicCallback() {
            @Override
            public void onFinish(Object output) {
                showExchange((WalletExchangeMoneyEntity)output);
            }

            public void showExchange(WalletExchangeMoneyEntity entity) {
                // applyExchange adjusts mCoin and mMoney locally from the result instead of
                // reloading the wallet detail. The change list is then reloaded from the first
                // page.
                mHeadViewHolder.applyExchange(entity);
                if(showToast){
                    ToastUtils.showToast(R.string.wallet_exchange_success_tips);
                }
                loadData(true);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if(showToast) {
                    ToastUtils.showToast(mActivity.getString(R.string.wallet_exchange_fail_tips, StringUtils.ensureNotEmpty(errMsg)));
                }
            }
        });
    }
    public void onEvent(WalletUpdateEvent event) {
        // Events without a detail are ignored. Otherwise the balances and header take the event's
        // values, the same way refreshWallet's callback does.
        if (event != null && event.detail != null) {
            mCoin = event.detail.coin;
            mMoney = event.detail.money;
            mExchangeRate = event.detail.exchangeRate;
            mHeadViewHolder.bindDetail(event.detail);
        }
    }
    @Override
    public void onEvent(LogoutEvent event) {
        finish();
    }
    public void onEvent(PayCallbackEvent event) {
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickToolbarAction() {
        Navigator.getInstance().gotoPayHistory(mActivity);
    }

    public class ItemListAdapter extends BaseQuickAdapter<WalletChangeLogEntity, BaseViewHolder> {
        public ItemListAdapter() {
            super(R.layout.layout_my_wallet_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletChangeLogEntity item) {
            // Empty texts fall back through ensureNotEmpty. The color string goes through
            // toColorHex and then Color.parseColor, which throws IllegalArgumentException for a
            // string it cannot parse.
            helper.setText(R.id.tv_source_desc, StringUtils.ensureNotEmpty(item.sourceDesc))
                    .setText(R.id.tv_change_detail, StringUtils.ensureNotEmpty(item.changeDetail))
                    .setTextColor(R.id.tv_change_detail, Color.parseColor(StringUtils.toColorHex(item.changeDetailColor)));
        }
    }

    class HeadViewHolder {
        @BindView(R.id.tv_money_count)
        TextView tvMoneyCount;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_exchange_rate)
        TextView tvExchangeRate;
        @BindView(R.id.btn_withdraw)
        Button btnWithdraw;
        View headerView;

        HeadViewHolder() {
            // Inflated without a parent so that the adapter can attach it as its header.
            // ButterKnife then binds the fields above against that view.
            headerView = getLayoutInflater().inflate(R.layout.layout_my_wallet_header, null, false);
            ButterKnife.bind(this, headerView);
        }

        void bindDetail(@NonNull WalletDetailEntity entity) {
            // money is divided by 100 and shown with two decimals, so 12345 displays as "123.45".
            tvMoneyCount.setText(MONEY_DF.format(entity.money / 100.0d));
            // The tips line shows coin times rate, so 300 coins at 0.05 gives "15.00". The string
            // resource is parsed as HTML.
            tvTips.setText(Html.fromHtml(mActivity.getString(R.string.wallet_exchange_tips, MONEY_DF.format((entity.coin * entity.exchangeRate)))));
            tvExchangeRate.setText(mActivity.getString(R.string.wallet_exchange_rate, String.valueOf(entity.exchangeRate)));
        }
        void applyExchange(WalletExchangeMoneyEntity entity) {
            // Coins drop by consumeCoin and are floored at zero, so 30 coins minus 50 consumed
            // leaves 0. Money grows by incrMoney. Both header lines are then redrawn from the
            // updated fields, using the rate from the last detail load.
            mCoin -= entity.consumeCoin;
            mCoin = Math.max(0, mCoin);
            mMoney += entity.incrMoney;
            tvMoneyCount.setText(MONEY_DF.format(mMoney / 100.0d));
            tvTips.setText(Html.fromHtml(mActivity.getString(R.string.wallet_exchange_tips, MONEY_DF.format(mCoin * mExchangeRate))));
        }

        @OnClick(R.id.btn_withdraw)
        public void onClickWithdraw() {
            Navigator.getInstance().gotoWalletWithdraw(mActivity, mMoney);
        }
    }
}
