/*
 * Shows the recharge screen: the current balance, a grid of recharge products loaded through
 * PayLogic, and buttons for paying, the agreement and feedback. onCreate binds views, creates the
 * logic objects and requests the product list; tapping a grid cell only records selectedIndex and
 * redraws the grid. Paying asks the server to create an order, hands the returned signed
 * parameters to the WeChat SDK, and stores the order number with client status 2. A
 * PayCallbackEvent or a later onResume then queries that order. A server status of 3 clears the
 * order number and reloads the wallet balance, which is also posted as a WalletUpdateEvent.
 */
package com.quavovan.app.ui.activity.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.ProductDetailEntity;
import com.quavovan.app.data.entity.RechargeProductEntity;
import com.quavovan.app.data.entity.RechargeProductListResultEntity;
import com.quavovan.app.data.entity.RechargeProductResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.data.entity.pay.WechatParams;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.event.PayCallbackEvent;
import com.quavovan.app.event.WalletUpdateEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.logic.pay.PayLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.view.NoScrollGridView;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UrlUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：钱包充值
 * 充值状态总结
    订单状态： 充值中 -> 充值成功或者失败
             查询 - > callback - > 充值中
 */
public class WalletRechargeActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.activity_movies_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_recharge_agreement)
    TextView tvRechargeAgreement;
    @BindView(R.id.tv_recharge_feedback)
    TextView tvRechargeFeedback;

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.gridview)
    NoScrollGridView gridView;

    @BindView(R.id.view_top)
    View viewTop;

    /**
     * Balance in hundredths, taken from the "extra_money" intent extra (0 when absent) and
     * displayed divided by 100.
     */
    private long money;
    private Activity mActivity;

    private RechargeMoneyAdapter mAdapter;

    private WalletLogic mWalletLogic;
    private PayLogic mPayLogic;
    private UserLogic mUserLogic;

    /**
     * Always two decimals: 1234 hundredths become 12.34 and 5 becomes 0.05.
     */
    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");
    /**
     * Starts empty, so the adapter reports zero cells until the product list arrives; it is
     * replaced wholesale, never appended to.
     */
    private List<RechargeProductEntity> mItemList = new ArrayList<>();

    /**
     * Read once in initVariable; null sends the feedback button to the login page instead.
     */
    private Account myAccount;

    /**
     * Index into mItemList of the chosen product, or -1 for none; the pay button refuses to
     * proceed while it is -1.
     */
    private int selectedIndex = -1;
    private boolean hasSelectedFirstRecommendItem = false;

    /**
     * Order created by the last doPay; onResume re-queries it while it is set, and it is cleared
     * only after the server reports the order paid.
     */
    private String currOrderNo;
    /**
     * Client-side pay status sent with each order query: 0 before any payment, 2 once the pay
     * request is sent, then 1 or 3 from the pay callback.
     */
    private int clientOrderStatus;

    private final static String RECHARGE_AGREEMENT_URL = "https://mp.weixin.qq.com/s/vFhgGdteYNMY3uztcqOhrg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_recharge);
        // Views must be bound before initViews touches viewTop, the toolbar and the grid,
        // otherwise those fields are still null.
        ButterKnife.bind(this);

        this.mActivity  = this;

        // Order matters: loadData needs mPayLogic from initVariable, and its callback calls
        // notifyDataSetChanged on the mAdapter that initViews creates.
        initVariable();
        initViews();
        loadData(false);

        ReportUtil.reportEvent(mActivity, "recharge_page_show");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //如果充值中页面离开，支付结果不知道，充值返回时，再查询一次
        // 3: client reported the payment as failed
        if (clientOrderStatus != 3 && StringUtils.isNotEmpty(currOrderNo)) {
            // Sends the last client status, such as 2 when no pay callback has arrived since
            // doPay.
            queryOrder(currOrderNo, clientOrderStatus);
        }
    }

    private void initVariable() {
        this.money = getIntent().getLongExtra("extra_money", 0);

        mWalletLogic = LogicFactory.getWalletLogic(mActivity);
        mPayLogic = LogicFactory.getPayLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);

        addLogic(mWalletLogic);
        addLogic(mPayLogic);
        addLogic(mUserLogic);

        myAccount = mUserLogic.loadLocalAccount();
    }

    private void initViews() {

        StatusBarUtil.transparencyBar(mActivity);
        // With a transparent status bar, content draws beneath it, so viewTop is sized to the
        // bar's height to keep the toolbar below it.
        final int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams params = viewTop.getLayoutParams();
        params.height = statusBarHeight;
        viewTop.setLayoutParams(params);

        toolbar.setBackgroundColor(getResources().getColor(R.color.red_FF4258));
        setTitle(getString(R.string.action_recharge));

        mAdapter = new RechargeMoneyAdapter();
        // A tap only moves selectedIndex; notifyDataSetChanged makes getView repaint every visible
        // cell, which moves the highlight and check mark.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        gridView.setAdapter(mAdapter);

        tvMoney.setText(MONEY_DF.format((double) money / 100));
        tvRechargeAgreement.setText(Html.fromHtml(getString(R.string.wallet_recharge_agreement)));
        tvRechargeFeedback.setText(Html.fromHtml(getString(R.string.wallet_recharge_feedback)));

    }

    /**
     * With false it fetches only the product list and leaves the balance alone; with true it
     * fetches only the wallet detail to refresh the balance. The two branches are exclusive, so
     * the first load never reloads the balance and a post-payment call never reloads the products.
     */
    private void loadData(boolean refreshWallet) {
        if (!refreshWallet) {
            mPayLogic.getRechargeProductList(new LogicCallback() {
                @Override
                public void onFinish(Object data) {
                    handleProductList((RechargeProductListResultEntity) data);
                }

                @Override
                public void onError(int resultCode, String message) {
                    ToastUtils.showToast(message);
                }

                private void handleProductList(RechargeProductListResultEntity resultEntity) {

                    // A null or empty list keeps the previous items and selection unchanged.
                    if (resultEntity.list != null && resultEntity.list.size() > 0) {
                        mItemList = resultEntity.list;
                        // preselect the 600 (6 yuan) product
                        for (int i=0; i<mItemList.size();i++) {
                            if (mItemList.get(i).productDetail.money == 600) {
                                selectedIndex = i;
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                }
            });
        }

        if (refreshWallet) {
            mWalletLogic.getWalletDetail(new LogicCallback() {
                @Override
                public void onFinish(Object data) {
                    handleWalletDetail((WalletDetailEntity) data);
                }

                @Override
                public void onError(int resultCode, String message) {
                    ToastUtils.showToast(message);
                }

                private void handleWalletDetail(WalletDetailEntity resultEntity) {
                    tvMoney.setText(MONEY_DF.format((double) resultEntity.money/100));
                    //状态更新，刷新钱包余额显示
                    EventBus.getDefault().post(new WalletUpdateEvent(resultEntity));
                }
            });
        }
    }

    class RechargeMoneyViewHolder {
        public ViewGroup container;
        public TextView moneyText;
        public ImageView selectedFlag;
        public TextView recommendText;
    }

    /**
     * Backs the grid with mItemList directly, so the count and items follow whichever list is
     * current; item ids are just positions.
     */
    class RechargeMoneyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public RechargeMoneyAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RechargeMoneyViewHolder viewHolder;
            // A recycled cell already carries its holder in its tag, so the view lookups run only
            // when a new cell is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_recharge_money_item, null);
                viewHolder = new RechargeMoneyViewHolder();
                viewHolder.container = (ViewGroup) convertView.findViewById(R.id.vg_container);
                viewHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                viewHolder.selectedFlag = (ImageView) convertView.findViewById(R.id.iv_selected_flag);
                viewHolder.recommendText = (TextView) convertView.findViewById(R.id.tv_recommend_description);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RechargeMoneyViewHolder) convertView.getTag();
            }

            RechargeProductEntity entity = mItemList.get(position);

            ProductDetailEntity productDetailEntity = entity.productDetail;
            // A product without detail shows blank text; the text must be reset here because the
            // cell may be recycled from another product.
            if (productDetailEntity != null) {
                viewHolder.moneyText.setText((productDetailEntity.money / 100) + "元");

            } else {
                viewHolder.moneyText.setText("");
            }

            // Background and flag are both set on every call because a reused cell may still carry
            // the look of the previous selection.
            boolean selected = (selectedIndex == position);
            if (selected) {
                viewHolder.container.setBackgroundResource(R.drawable.wallet_recharge_money_selected_bg);
                viewHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.container.setBackgroundResource(R.drawable.wallet_money_item_bg);
                viewHolder.selectedFlag.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    @OnClick(R.id.tv_wechat_pay)
    public void onWeChatPayClicked() {

        // Stays -1 when the list has no 600 product and the user has not tapped a cell.
        if (selectedIndex == -1) {
            ToastUtils.showToast("请选择充值金额");
            return;
        }

        RechargeProductEntity entity = mItemList.get(selectedIndex);

        doPay(entity.id, "");

        // The reported value is the chosen product's money field, sent after the order request has
        // started.
        ReportUtil.reportEvent(mActivity, "recharge_page_click", "value", String.valueOf(entity.productDetail.money));
    }

    @OnClick(R.id.tv_recharge_agreement)
    public void onClickAgreement() {

        Navigator.getInstance().gotoWebPage(mActivity, "用户充值协议", RECHARGE_AGREEMENT_URL);
    }

    private void doPay(long productId, String description) {

        // The dialog stays up until the order request succeeds or fails, and each callback branch
        // hides it.
        showLoadingDialog("订单处理中...");

        mPayLogic.rechargeProduct(productId, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleRechargeResult((RechargeProductResultEntity) data);
            }

            @Override
            public void onError(int resultCode, String message) {
                ToastUtils.showToast(message);

                hideLoadingDialog();
            }

            private void handleRechargeResult(RechargeProductResultEntity resultEntity) {

                // The server's order result carries a ready-signed set of pay parameters; they are
                // copied field by field into the SDK's PayReq and sent, handing control to the
                // payment app.
                WechatParams wechatParams = resultEntity.orderResult.wechatParams;

                PayReq request = new PayReq();
                request.appId = wechatParams.appId;
                request.partnerId = wechatParams.partnerId;
                request.prepayId= wechatParams.prepayId;
                request.packageValue = wechatParams.packageValue;
                request.nonceStr= wechatParams.nonceStr;
                request.timeStamp= wechatParams.timeStamp;
                request.sign= wechatParams.sign;
                WXAPIFactory.createWXAPI(mActivity, request.appId, true).sendReq(request);

                hideLoadingDialog();

                // The order number is saved only after the request is sent, so onResume and the
                // pay callback query this order.
                currOrderNo = resultEntity.orderResult.order.orderNo;
                // 2: client is paying
                clientOrderStatus = 2;
            }
        });
    }

    private void queryOrder(String orderNo, int clientPayStatus) {

        if (mPayLogic == null) {
            mPayLogic = LogicFactory.getPayLogic(this);
        }

        // Hidden again in both callback branches below.
        showLoadingDialog();

        mPayLogic.queryOrder(clientPayStatus, orderNo, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                handleQueryResult((QueryOrderResultEntity) data);
            }

            @Override
            public void onError(int resultCode, String message) {
                ToastUtils.showToast(message);

                hideLoadingDialog();
            }

            // On success, the cleared order number stops onResume from querying again, and
            // loadData(true) refreshes the balance. On any other status the number is kept, so the
            // next onResume queries again unless the client status is 3.
            private void handleQueryResult(QueryOrderResultEntity resultEntity) {
                // 3: order paid successfully
                if (resultEntity.payOrder.status == 3) {
                    ToastUtils.showToast("订单成功");
                    currOrderNo = "";
                    loadData(true);
                } else {
                    ToastUtils.showToast("订单失败");
                }

                hideLoadingDialog();
            }
        });
    }

    @OnClick(R.id.tv_recharge_feedback)
    public void onClickFeedBack() {
        ReportUtil.reportEvent(mActivity, "help_page_click");

        if (myAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }

        String param = "";
        if (myAccount != null) {
            try {
                // Nickname and avatar URL are URL-encoded for the parameter string; if encoding
                // throws, param stays empty and the page opens without user details.
                String nickName = URLEncoder.encode(myAccount.getNickName(), "utf-8");
                String avatar = URLEncoder.encode(UrlUtils.toHttp(myAccount.getAvatarUrl()), "utf-8");
                // The account's getDNo value is formatted with %d, so it must be integral; for
                // example, 42 gives openid=42.
                param = String.format("openid=%d&nickname=%s&avatar=%s", myAccount.getDNo(), nickName, avatar);
            } catch (Exception e) {
            }
        }
        Navigator.getInstance().gotoWebPageUsingPost(mActivity, "帮助与反馈", "https://support.qq.com/product/42254", param);
    }

    /**
     * Receives PayCallbackEvent posts through EventBus's onEvent naming convention while the
     * activity is registered. A paid result immediately queries currOrderNo; any other result only
     * records status 3, so onResume skips the query.
     */
    public void onEvent(PayCallbackEvent event) {
        if (event.isPayed) {
            // 1: client finished paying
            clientOrderStatus = 1;
            queryOrder(currOrderNo, clientOrderStatus);
        }
        else {
            // 3: client reported the payment as failed
            clientOrderStatus = 3;
        }
    }
}
