/*
 * Shows and changes which sign-in methods are tied to the current account: phone, WeChat and QQ,
 * plus a password row. onCreate loads the local Account and fills the phone row, then starts two
 * async requests. The bind-status request sets isBindWeChat and isBindQQ and only then enables
 * those rows. The wallet request fills coin and money for later use in the account-destroy dialog.
 * Tapping WeChat or QQ either gets auth data from that app and binds it, or confirms,
 * re-authorises and unbinds. An unbind refused with code -1010 leads to a typed-confirmation
 * dialog that destroys the account and logs out. Bus events refresh the phone row or close the
 * screen.
 */
package com.quavovan.app.ui.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.BindThirdAccountStatusEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.UpdateMobileBindInformEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.WalletLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.thirdauth.IAuthListener;
import com.quavovan.app.util.thirdauth.QQAuth;
import com.quavovan.app.util.thirdauth.WXAuth;

import java.text.DecimalFormat;

public class AccountSecurityActivity extends BaseToolbarSwipBackActivity {

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * Always this activity; it is passed as the Context for logic objects, navigation and
     * reporting.
     */
    private Activity mActivity;


    private UserLogic mUserLogic;

    private WalletLogic mWalletLogic;

    private Account localAccount;


    /**
     * Both start empty and change only when getWalletInform succeeds. Its error handler does
     * nothing, so the destroy dialog can show blank amounts.
     */
    private String coin = "";
    private String money = "";
    private String nikeName;

    /**
     * Always prints two decimals, for example 5 becomes "5.00" and 12.345 rounds to two places.
     */
    private DecimalFormat MONEY_DF = new DecimalFormat("0.00");


    /**
     * The flags mirror the status labels, and each click handler branches on them to choose
     * between binding and unbinding.
     */
    private boolean isBindMobile;
    private boolean isBindQQ;
    private boolean isBindWeChat;

    /**
     * Both auth helpers are created lazily, on first use, in getWeChatAuth and getQQAuth.
     */
    private WXAuth mWXAuth;

    private QQAuth mQQAuth;

    @BindView(R.id.tv_bind_phone_status)
    TextView tvBindPhoneStatus;

    @BindView(R.id.tv_bind_wechat_status)
    TextView tvBindWeChatStatus;

    @BindView(R.id.tv_bind_QQ_status)
    TextView tvBindQQStatus;

    @BindView(R.id.ll_bind_wechat)
    LinearLayout llBindWeChat;

    @BindView(R.id.ll_bind_QQ)
    LinearLayout llBindQQ;

    @BindView(R.id.ll_password)
    LinearLayout llPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_security);

        mActivity = this;

        // The logic objects and the local account must exist before initViews reads localAccount
        // and loadData issues requests through them.
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mWalletLogic = LogicFactory.getWalletLogic(mActivity);
        localAccount = mUserLogic.loadLocalAccount();
        // With no local account the name is empty, so the unbind confirmation messages append
        // nothing after the fixed text.
        nikeName = (localAccount == null) ? "" : localAccount.getNickName();
        initViews();
        loadData();
    }


    private void initViews() {
        isBindMobile = false;
        setTitle(R.string.title_account_security);
        // A null account or a null mobile leaves the phone row showing the unbound label in the
        // unbind colour, and hides the password row.
        String mobile = (localAccount == null) ? null : localAccount.getMobile();
        if (mobile != null) {
            isBindMobile = true;
        }
        tvBindPhoneStatus.setText(isBindMobile ? mobile : "未绑定");
        tvBindPhoneStatus.setTextColor(isBindMobile ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));
        llPassword.setVisibility(isBindMobile ? View.VISIBLE : View.GONE);
        // The WeChat and QQ rows stay disabled until loadBindThirdAccountStatus succeeds, so a tap
        // cannot act on the default false flags. If that request fails, they remain disabled.
        llBindQQ.setEnabled(false);
        llBindWeChat.setEnabled(false);
    }


    private void loadData() {
        // The two requests are independent, and nothing orders their callbacks.
        loadBindThirdAccountStatus();
        getWalletInform();
    }


    @OnClick(R.id.ll_bind_phone)
    public void bindPhone() {
        // Once a mobile is bound, a tap on this row does nothing.
        if (! this.isBindMobile)
            Navigator.getInstance().gotoBindPhone(mActivity);
    }

    @OnClick(R.id.ll_password)
    public void updatePassword() {
        // Changing the password reuses the forget-password flow.
        Navigator.getInstance().gotoForgetPassword(mActivity);
    }

    @OnClick(R.id.ll_bind_wechat)
    public void bindOrUnbindWeChat() {
        // When WeChat is bound, a confirmation dialog opens first. Only its positive button starts
        // a fresh authorisation, and the code from that authorisation is sent to unbindWeChat.
        if (this.isBindWeChat) {
            SimpleDialogUtils.showCustomConfirmDialog(this, "解绑社交帐号", "解绑该 微信 帐号后将无法继续使用它登录该示例应用帐号:" + nikeName, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    getWeChatAuth(new IAuthListener() {
                        @Override
                        public void onAuthSuccess(String[] params) {
                            hideLoadingDialog();
                            // The WeChat listener receives the auth code in params[0].
                            String code = params[0];
                            unbindWeChat(code);
                        }

                        @Override
                        public void onAuthFailure() {
                            hideLoadingDialog();
                            ToastUtils.showToast("获取授权失败");
                        }
                    });
                    super.onPositive(dialog);
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                }
            });
            // The event is reported as soon as the dialog is shown, whether or not the user
            // confirms.
            ReportUtil.reportEvent(mActivity,
                    "account_unbind_action");
        } else {
            // Binding needs a logged-in user, so a uid of 0 or less goes to the login screen
            // instead.
            if (getLocalUid() <= 0L) {
                Navigator.getInstance().gotoLogin(mActivity);
                return;
            }

            getWeChatAuth(new IAuthListener() {
                @Override
                public void onAuthSuccess(String[] params) {
                    hideLoadingDialog();
                    String code = params[0];
                    bindWeChat(code);
                }

                @Override
                public void onAuthFailure() {
                    hideLoadingDialog();
                    ToastUtils.showToast("获取授权失败");
                }
            });
        }
    }

    @OnClick(R.id.ll_bind_QQ)
    public void bindOrunbindQQ() {

        // This mirrors the WeChat handler, but QQ auth yields two values: an access token in
        // params[0] and an openId in params[1]. Both are forwarded to the bind or unbind call.
        if (this.isBindQQ) {
            SimpleDialogUtils.showCustomConfirmDialog(this, "解绑社交帐号", "解绑该 QQ 帐号后将无法继续使用它登录该示例应用帐号" + nikeName, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    getQQAuth(new IAuthListener() {
                        @Override
                        public void onAuthSuccess(String[] params) {
                            hideLoadingDialog();
                            String accessToken = params[0];
                            String openId = params[1];
                            unbindQQ(accessToken, openId);
                        }

                        @Override
                        public void onAuthFailure() {
                            hideLoadingDialog();
                            ToastUtils.showToast("获取授权失败");
                        }
                    });
                    super.onPositive(dialog);
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                }
            });
            ReportUtil.reportEvent(mActivity,
                    "account_unbind_action");
        } else {
            if (getLocalUid() <= 0L) {
                Navigator.getInstance().gotoLogin(mActivity);
                return;
            }

            getQQAuth(new IAuthListener() {
                @Override
                public void onAuthSuccess(String[] params) {
                    hideLoadingDialog();
                    String accessToken = params[0];
                    String openId = params[1];
                    bindQQ(accessToken, openId);
                }

                @Override
                public void onAuthFailure() {
                    hideLoadingDialog();
                    ToastUtils.showToast("获取授权失败");
                }
            });
        }
    }

    /**
     * On success the flag is set and the label updated. Any error, whatever its code, opens the
     * replace-bind screen with type 0, the same number showDestroyAccountDialog uses for WeChat.
     */
    private void bindWeChat(String code) {
        mUserLogic.bindWechat(code, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                Navigator.getInstance().gotoReplaceBindAccount(mActivity, 0);
            }

            private void handleResult(EmptyDataEntity data) {
                isBindWeChat = true;
                // The flag was just set to true, so this always selects the unbind prompt and the
                // grey colour.
                tvBindWeChatStatus.setText(isBindWeChat ? "点击可解绑" : "点击绑定");
                tvBindWeChatStatus.setTextColor(isBindWeChat ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));
            }
        });
    }

    private void unbindWeChat(String code) {
        mUserLogic.unbindWeChatAccount(code, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Code -1010 additionally opens the destroy dialog for WeChat (type 0) and reports
                // the event. The error message is shown as a toast for every code, including this
                // one.
                if (code == -1010) {
                    showDestroyAccountDialog(0);
                    ReportUtil.reportEvent(mActivity,
                            "account_logoff_action");
                }
                ToastUtils.showToast(msg);
            }

            private void handleResult(EmptyDataEntity data) {
                isBindWeChat = false;
                tvBindWeChatStatus.setText(isBindWeChat ? "点击可解绑" : "点击绑定");
                tvBindWeChatStatus.setTextColor(isBindWeChat ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));
            }
        });
    }

    /**
     * Same as bindWeChat, but any error opens the replace-bind screen with type 1, the number used
     * for QQ.
     */
    private void bindQQ(String accessToken, String openId) {
        mUserLogic.bindQQ(accessToken, openId, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                Navigator.getInstance().gotoReplaceBindAccount(mActivity, 1);
            }

            private void handleResult(EmptyDataEntity data) {
                isBindQQ = true;
                tvBindQQStatus.setText(isBindQQ ? "点击可解绑" : "点击绑定");
                tvBindQQStatus.setTextColor(isBindQQ ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));
            }
        });
    }

    /**
     * Same as unbindWeChat, but code -1010 opens the destroy dialog with type 1 (QQ).
     */
    private void unbindQQ(String accessToken, String openId) {
        mUserLogic.unbindQQAccount(accessToken, openId, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (code == -1010) {
                    showDestroyAccountDialog(1);
                    ReportUtil.reportEvent(mActivity,
                            "account_logoff_action");
                }
                ToastUtils.showToast(msg);
            }

            private void handleResult(EmptyDataEntity data) {
                isBindQQ = false;
                tvBindQQStatus.setText(isBindQQ ? "点击可解绑" : "点击绑定");
                tvBindQQStatus.setTextColor(isBindQQ ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));
            }
        });
    }


    private void loadBindThirdAccountStatus() {
        mUserLogic.getBindThirdAccountStatus(new LogicCallback<BindThirdAccountStatusEntity>() {
            @Override
            public void onFinish(BindThirdAccountStatusEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            private void handleResult(BindThirdAccountStatusEntity data) {

                // Only a status of exactly 1 counts as bound. For example, bindWechatStatus 1 and
                // bindQQStatus 0 show the WeChat unbind prompt in grey and the QQ bind prompt in
                // the unbind colour.
                isBindWeChat = data.bindWechatStatus == 1;
                tvBindWeChatStatus.setText(isBindWeChat ? "点击可解绑" : "点击绑定");
                tvBindWeChatStatus.setTextColor(isBindWeChat ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));

                isBindQQ = data.bindQQStatus == 1;
                tvBindQQStatus.setText(isBindQQ ? "点击可解绑" : "点击绑定");
                tvBindQQStatus.setTextColor(isBindQQ ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));
                // Both rows are enabled only on this success path.
                llBindQQ.setEnabled(true);
                llBindWeChat.setEnabled(true);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The QQ auth result comes back through this method and is handed to mQQAuth, which then
        // fires the listener passed in getQQAuth.
        mQQAuth.invokeCallback(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed first, so an auth dialog that is still pending is not
        // left attached to a window that is being destroyed.
        hideLoadingDialog();

        super.onDestroy();
    }

    private void getWeChatAuth(IAuthListener listener) {
        if (mWXAuth == null) {
            mWXAuth = WXAuth.getInstance(mActivity);
        }

        // If WeChat is not installed, a toast is shown, no loading dialog appears and the listener
        // is never called. Otherwise each listener hides the dialog shown below.
        if (! mWXAuth.isThirdAppInstalled()) {
            ToastUtils.showToast("请先安装微信");
            return;
        }

        showLoadingDialog(getString(R.string.login_third_waiting, "微信"));
        mWXAuth.auth(mActivity, listener);
    }

    private void getQQAuth(IAuthListener listener) {
        if (mQQAuth == null) {
            // Unlike the WeChat helper, QQ's instance and auth call take this activity directly,
            // which is also where onActivityResult forwards results.
            mQQAuth = QQAuth.getInstance(this);
        }

        if (! mQQAuth.isThirdAppInstalled()) {
            ToastUtils.showToast("请先安装QQ");
            return;
        }

        showLoadingDialog(getString(R.string.login_third_waiting, "QQ"));
        mQQAuth.auth(this, listener);
    }

    private void showDestroyAccountDialog(int bindType) {
        String accountName = null;
        // Type 0 means WeChat. Every other value is treated as QQ.
        if (bindType == 0) {
            accountName = "微信";
        } else {
            accountName = "QQ";
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // No parent is given because the AlertDialog supplies the container for the view.
        View messageView = inflater.inflate(R.layout.dialog_cancellation_account, null, false);
        TextView tv_content = (TextView) messageView.findViewById(R.id.tv_content);
        EditText et_input = (EditText) messageView.findViewById(R.id.et_input_cancellation);

        // Fills in the account name, coin count and money. For example, coin "120" and money
        // "3.50" appear as-is, and empty strings if the wallet request has not succeeded.
        tv_content.setText(String.format("该%s帐号是您目前登录示例应用的唯一方式，注销后该帐号下的%s金币、%s零钱、发布的语音将被清除，注销后可将该帐号绑定至您的其他帐号下，确定要注销吗？"
                , accountName, coin, money));
        new AlertDialog.Builder(this)
                .setTitle("注销账号")
                .setView(messageView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et_input.getText().toString();
                        // The input must match the fixed confirmation phrase exactly. Otherwise a
                        // toast is shown and nothing is sent, and because the button still
                        // dismisses the dialog, the user has to start the unbind again.
                        if (StringUtils.isEmpty(input) || !input.equals("确认注销")){
                            ToastUtils.showToast("请输入正确的文字");
                            return;
                        }
                        //申请注销
                        mUserLogic.destroyAccount(new LogicCallback<EmptyDataEntity>() {
                            @Override
                            public void onFinish(EmptyDataEntity emptyDataEntity) {
                                handleResult(emptyDataEntity);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showToast(msg);
                            }

                            private void handleResult(EmptyDataEntity emptyDataEntity) {
                                ToastUtils.showToast("注销成功");
                                // logout runs asynchronously, and the login screen opens without
                                // waiting for it.
                                logout();
                                Navigator.getInstance().gotoLogin(mActivity);
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 注销
     */
    private void logout() {
        // A successful logout result is ignored. Only errors are surfaced, as a toast.
        mUserLogic.logout(new LogicCallback<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }

            private void handleResult(Boolean data) {
            }
        });
    }


    private void getWalletInform() {
        mWalletLogic.getWalletDetail(new LogicCallback<WalletDetailEntity>() {
            @Override
            public void onFinish(WalletDetailEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {

            }

            private void handleResult(WalletDetailEntity data) {

                coin = String.valueOf(data.coin);
                // data.money is divided by 100 and formatted to two decimals. For example, 1234
                // becomes "12.34" and 5 becomes "0.05".
                money = MONEY_DF.format(data.money / 100d);
            }
        });
    }

    @Override
    public void onEvent(LogoutEvent event) {
        // Closes this screen whenever a logout is broadcast, including the one started after an
        // account is destroyed.
        finish();
    }


    public void onEvent(UpdateMobileBindInformEvent event) {
        // Re-reads the stored account after the phone is bound elsewhere. This handler can only
        // turn isBindMobile on, never off. A non-null mobile shows the number and reveals the
        // password row.
        localAccount = mUserLogic.loadLocalAccount();
        String mobile = localAccount.getMobile();
        if (mobile != null) {
            isBindMobile = true;
        }
        tvBindPhoneStatus.setText(isBindMobile ? mobile : "未绑定");
        tvBindPhoneStatus.setTextColor(isBindMobile ? getResources().getColor(R.color.grey_999999) : getResources().getColor(R.color.account_security_unbind));
        llPassword.setVisibility(isBindMobile ? View.VISIBLE : View.GONE);
    }


}
