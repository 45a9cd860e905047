/*
 * Shows the user's wallet balance and lets them withdraw one of a set of server-supplied amounts.
 * Balances and amounts are integers in hundredths, shown as yuan. getWithdrawInfo fills the amount
 * grid, the bind and follow state, and the withdraw image. onClickWithDraw then runs its checks in
 * a fixed order. It sends the user to certification when no real name or identity number is held
 * yet, and the result returns through onActivityResult with request code 1001. After a successful
 * withdraw, the options and balance are reloaded and a WalletUpdateEvent is posted. A LogoutEvent
 * closes the screen.
 */
package com.quavovan.app.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.WalletUpdateEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.util.thirdauth.IAuthListener;
import com.quavovan.app.util.thirdauth.WXAuth;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 钱包提现
 */
@NeedLogin
public class WalletWithdrawActivity extends BaseToolbarSwipBackActivity {

    /**
     * Balance in hundredths. For example 12345 is shown as "￥123.45". When the intent extra is
     * missing or not positive, the value is fetched from the server instead.
     */
    private long mMoney;
    private WalletLogic mWalletLogic;
    private UserLogic mUserLogic;
    private WXAuth mWXAuth;

    @BindView(R.id.activity_movies_toolbar) Toolbar toolbar;
    @BindView(R.id.tv_toolbar_action) TextView tvToolbarAction;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.gv_item_list) GridView gvItemList;
    @BindView(R.id.iv_bind_wechat) ImageView ivBindWechat;
    @BindView(R.id.iv_follow) ImageView ivFollow;
    @BindView(R.id.iv_withdraw) ImageView ivWithdraw;
    @BindView(R.id.view_top) View viewTop;

    /**
     * The "0.00" pattern always prints two decimals, so 500 / 100.0 = 5.0 is shown as "5.00".
     */
    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");

    /**
     * One withdraw option, in the same hundredths unit as mMoney, so the two can be compared
     * directly.
     */
    class MoneyItem {
        public MoneyItem(long money) {
            this.money = money;
        }
        public long money;
    }

    private MoneyItemAdapter mAdapter;
    /**
     * firstList amounts come first, then fixList amounts. Grid positions and selectedIndex index
     * into this list.
     */
    private List<MoneyItem> mItemList = new ArrayList<>();

    /**
     * -1 means nothing is selected. A reload does not reset this value, so onClickWithDraw clamps
     * it against the current list size.
     */
    private int selectedIndex = -1;

    /**
     * Holds a non-null value from the start, so the withdraw and bind checks can read it before
     * getWithdrawInfo returns.
     */
    private WalletWithdrawInfoEntity mWithdrawInfo = new WalletWithdrawInfoEntity();

    /**
     * Both come from the certification result. A failed withdraw clears them, which forces
     * certification again on the next attempt.
     */
    private String mRealName;
    private String mIdentityNum;

    private Activity mActivity;
    /**
     * Holds the firstList amounts so the adapter can flag them. A fixList item with the same
     * amount as a firstList item is flagged too.
     */
    private Set<Long> mFirstMoneyItemSet = new HashSet<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw);
        mActivity = this;
        mMoney = getIntent().getLongExtra("extra_money" ,0L) ;
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);
        initViews();

        // Runs after initViews, because the callback writes to tvMoney, which must already be
        // bound.
        if(mMoney <= 0) {
            refreshWallet(false);
        }
    }

    private void initViews() {
        StatusBarUtil.transparencyBar(mActivity);
        // Sizes the spacer view to the status bar height, so the content starts below the
        // transparent status bar.
        int top  = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams params = viewTop.getLayoutParams();
        params.height = top;
        viewTop.setLayoutParams(params);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_FF4258));
        setTitle(R.string.title_withdraw);
        tvMoney.setText("￥" + MONEY_DF.format(mMoney / 100.0));
        mAdapter = new MoneyItemAdapter();
        gvItemList.setVisibility(View.VISIBLE);
        gvItemList.setAdapter(mAdapter);
        gvItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the position. notifyDataSetChanged makes getView redraw every cell,
                // which moves the highlight.
                selectedIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        // Besides the amounts, this load sets the bind and follow icons and the withdraw image.
        loadMoneyItem();

        // Each click that RxUtil passes through runs the full check chain in onClickWithDraw.
        RxUtil.setupClicks(ivWithdraw, 2L, new Consumer() {
            @Override public void accept(Object o) {
                onClickWithDraw();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with data, the name and number are stored and onClickWithDraw runs again.
        // It now gets past the certification check, using the selection still held.
        if(requestCode == 1001) {
            if(resultCode == RESULT_OK && data != null) {
                mRealName = data.getStringExtra("real_name");
                mIdentityNum = data.getStringExtra("identity_num");
                onClickWithDraw();
            }
        }
    }

    /**
     * Checks run in order: balance, selection, bind, follow, then a clamp of the index, amount
     * against balance, and certification. Each failed check shows a toast and returns before any
     * request is sent.
     */
    public void onClickWithDraw() {
        if(mMoney <= 0) {
            ToastUtils.showToast("账户余额不足");
            return;
        }

        if(selectedIndex < 0) {
            ToastUtils.showToast("请选择提现金额");
            return;
        }

        if(!mWithdrawInfo.boundWechat) {
            ToastUtils.showToast("请先绑定微信");
            return;
        }

        if(!mWithdrawInfo.followedMp) {
            ToastUtils.showToast("请先关注微信公众号");
            return;
        }

        // Covers a list that shrank after a reload. A selection of 5 with 3 items becomes 2. An
        // empty list gives -1, which the next check rejects.
        selectedIndex = Math.min(mItemList.size() - 1, selectedIndex);
        if(selectedIndex < 0) {
            ToastUtils.showToast("请选择提现金额");
            return;
        }
        final long withdrawMoney = mItemList.get(selectedIndex).money;
        // Both values are in hundredths. An item of 10000 against a balance of 5000 is rejected.
        if(withdrawMoney > mMoney) {
            ToastUtils.showToast("账户余额不足以提现");
            return;
        }

        // Goes to certification with the chosen amount and stops here. The flow resumes in
        // onActivityResult.
        if(StringUtils.isEmpty(mRealName) || StringUtils.isEmpty(mIdentityNum)) {
            Navigator.getInstance().gotoWalletCertification(mActivity, withdrawMoney);
            return;
        }

        showLoadingDialog("正在提现");
        mWalletLogic.makeWithdraw(withdrawMoney, mRealName, mIdentityNum, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
               onWithdrawSuccess(data);
            }

            public void onWithdrawSuccess(EmptyDataEntity data) {
                hideLoadingDialog();
                // Reloads the options and bind state, and refreshes the balance with notifyUpdate
                // true, so WalletUpdateEvent subscribers get the new balance.
                loadMoneyItem();
                refreshWallet(true);
                SimpleDialogUtils.showSimpleMessageDialog(mActivity,"提现成功！官方将在3-5个工作日内处理您的提现需求，请耐心等候。");
            }

            @Override
            public void onError(int code, String message) {
                hideLoadingDialog();
                // Dropping the stored certification means the next attempt routes through
                // certification again.
                mRealName = null;
                mIdentityNum = null;
                ToastUtils.showToast("提现失败，" + StringUtils.ensureNotEmpty(message));
            }
        });
    }

    @OnClick(R.id.iv_bind_wechat)
    public void onClickBindWechat() {
        // Stops here when already bound, so no auth flow is started for an account that is already
        // linked.
        if(mWithdrawInfo != null && mWithdrawInfo.boundWechat) {
            ToastUtils.showToast("已绑定");
            return;
        }

        // The WXAuth instance is created once and reused for later taps.
        if(mWXAuth == null) {
            mWXAuth = WXAuth.getInstance(this);
        }

        if (!mWXAuth.isThirdAppInstalled()) {
            ToastUtils.showToast("请先安装微信");
            return;
        }

        mWXAuth.auth(this, new IAuthListener() {
            @Override
            public void onAuthSuccess(String[] keys) {
                // The first element of keys is the WeChat auth code.
                String code = keys[0];
                bindWechat(code);
            }

            @Override
            public void onAuthFailure() {

            }
        });

    }

    /**
     * Sends the auth code to the server. On success only the local flag and icons change; the
     * withdraw info is not reloaded.
     */
    private void bindWechat(String code) {
        mUserLogic.bindWechat(code, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                onBindSuccess(data);
            }

            public void onBindSuccess(EmptyDataEntity data) {
                mWithdrawInfo.boundWechat = true;
                ivBindWechat.setImageResource(R.drawable.wallet_binded);
                checkWithdrawButton();
            }

            @Override
            public void onError(int code, String message) {
                // For code -1009 the replace-account screen opens, and the server message is still
                // shown as a toast.
                if(code == -1009) {
                    Navigator.getInstance().gotoReplaceBindAccount(mActivity, 0);
                }
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * A null result is ignored, which leaves the previous list, flags and icons in place.
     */
    private void loadMoneyItem() {
        mWalletLogic.getWithdrawInfo(new LogicCallback<WalletWithdrawInfoEntity>() {
            @Override
            public void onFinish(WalletWithdrawInfoEntity data) {
                onWithdrawInfoLoaded(data);
            }

            public void onWithdrawInfoLoaded(WalletWithdrawInfoEntity entity) {
                if(entity == null) {
                    return;
                }

                mWithdrawInfo = entity;

                // Both collections are cleared before refilling, so a reload does not duplicate
                // entries. With firstList [100] and fixList [1000, 5000], the items are 100, 1000
                // and 5000, and only 100 is flagged.
                mFirstMoneyItemSet.clear();
                mItemList.clear();
                if(entity.firstList != null) {
                    for(Long money : entity.firstList) {
                        mFirstMoneyItemSet.add(money);
                        mItemList.add(new MoneyItem(money));
                    }
                }

                if(entity.fixList != null && entity.fixList.size() > 0) {
                    for(Long money : entity.fixList) {
                        mItemList.add(new MoneyItem(money));
                    }
                }

                mAdapter.notifyDataSetChanged();

                ivBindWechat.setImageResource(entity.boundWechat ? R.drawable.wallet_binded : R.drawable.wallet_to_bind);
                ivFollow.setImageResource(entity.followedMp ? R.drawable.wallet_followed : R.drawable.wallet_to_follow);
                checkWithdrawButton();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Only swaps the image. onClickWithDraw checks the same two flags again on its own, so the
     * image does not gate the request.
     */
    private void checkWithdrawButton() {
        if(mWithdrawInfo.boundWechat && mWithdrawInfo.followedMp) {
            ivWithdraw.setImageResource(R.drawable.wallet_withdraw_enable);
        } else {
            ivWithdraw.setImageResource(R.drawable.wallet_withdraw_disable);
        }
    }


    /**
     * notifyUpdate is true only after a withdraw. The call from onCreate just updates this screen.
     */
    private void refreshWallet(final boolean notifyUpdate) {
        mWalletLogic.getWalletDetail(new LogicCallback<WalletDetailEntity>() {
            @Override
            public void onFinish(WalletDetailEntity data) {
                onWalletDetailLoaded(data);
            }

            public void onWalletDetailLoaded(WalletDetailEntity entity) {
                // Later balance checks in onClickWithDraw read this updated value.
                mMoney = entity.money;
                tvMoney.setText("￥" + MONEY_DF.format(mMoney / 100.0));
                if(notifyUpdate) {
                    EventBus.getDefault().post(new WalletUpdateEvent(entity));
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }


    class ViewHolder {
        public TextView moneyText;
        public ViewGroup container;
        public ImageView flagView;
        public ImageView selectedFlagView;
    }

    /**
     * Reads the activity's mItemList, selectedIndex and mFirstMoneyItemSet directly, so any change
     * to them needs notifyDataSetChanged to appear.
     */
    class MoneyItemAdapter extends BaseAdapter {

        private LayoutInflater inflater = getLayoutInflater();

        public MoneyItemAdapter(){}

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
            // Ids are positions, matching the position passed to onItemClick.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled view reuses the holder stored in its tag, so findViewById runs only when
            // a cell is first inflated.
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.layout_withdraw_money_item, null);
                holder = new ViewHolder();
                holder.container = (ViewGroup) convertView.findViewById(R.id.vg_container);
                holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                holder.flagView = (ImageView) convertView.findViewById(R.id.iv_flag);
                holder.selectedFlagView = (ImageView) convertView.findViewById(R.id.iv_selected_flag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MoneyItem item = mItemList.get(position);
            // Integer division drops the fraction. An amount of 150 shows as "1元", unlike the
            // header, which shows two decimals.
            holder.moneyText.setText((item.money / 100) + "元");
            boolean selected = (selectedIndex == position);
            if(selected) {
                holder.container.setBackgroundResource(R.drawable.wallet_recharge_money_selected_bg);
                holder.selectedFlagView.setVisibility(View.VISIBLE);
            } else {
                holder.container.setBackgroundResource(R.drawable.wallet_money_item_bg);
                holder.selectedFlagView.setVisibility(View.GONE);
            }

            // Autoboxing turns item.money into a Long, so the set lookup compares by value.
            holder.flagView.setVisibility(mFirstMoneyItemSet.contains(item.money) ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }

    /**
     * A logout closes this screen, since it requires a logged-in user.
     */
    @Override
    public void onEvent(LogoutEvent event) {
        finish();
    }

    @Override
    protected boolean isStatusBarLightMode() {
        // Returns false for status bar light mode; the toolbar behind the bar is set to red in
        // initViews.
        return false;
    }
}
