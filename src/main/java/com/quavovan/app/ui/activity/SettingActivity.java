/*
 * Settings screen that shows and clears the app cache size, opens the about, profile and
 * account-security screens, starts an upgrade check and logs out after a confirmation.
 * ButterKnife.bind in onCreate sets up the bound fields and click handlers, so these fields are
 * null before that call. Cache work runs on the AsyncTask executor and reports back through
 * mHandler, which is the only code that sets tvAppCacheSize. Logout runs from the dialog to
 * logout() to the presenter. It ends either in onEvent(LogoutEvent), which closes the screen, or
 * in showErrorView, which re-enables the button.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quavovan.app.R;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.SettingPresenter;
import com.quavovan.app.route.ActionRouter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.AppCache;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.thirdauth.WXAuth;
import com.quavovan.app.view.ISettingView;
import com.tencent.bugly.beta.Beta;

import debug.log.Logger;

/**
 * 设置界面
 */

public class SettingActivity extends BaseToolbarSwipBackActivity implements ISettingView {
    private Activity mActivity;

    private SettingPresenter mPresenter;
    private WXAuth mWXAuth;
    private Account localAccount;

    @BindView(R.id.tv_about_debug)
    TextView tvAboutDebug;

    @BindView(R.id.tv_appCacheSize)
    TextView tvAppCacheSize;

    @BindView(R.id.btn_logout)
    TextView mLogoutView;

    @BindView(R.id.vg_logout)
    LinearLayout vgLogout;

    private UserLogic mUserLogic;
    private boolean isBindWechat;
    /**
     * A Handler built without a Looper uses the looper of the thread that creates the activity, so
     * handleMessage runs there and may update views. what 0 means the cache was cleared, and 1
     * carries the computed size under "size". Other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    tvAppCacheSize.setText("0KB");
                    break;
                case 1:
                    Bundle bd = msg.getData();
                    tvAppCacheSize.setText(bd.getString("size"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mActivity = this;
        mPresenter = PresenterFactory.createSettingPresenter(this);
        mUserLogic = LogicFactory.getUserLogic(this);
        localAccount = mUserLogic.loadLocalAccount();
        //初始化获取缓存
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.log(" to get app cache size ... ");
                    String size = AppCache.getAppCacheSize(SettingActivity.this);
                    Bundle bd = new Bundle();
                    bd.putString("size", size);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(bd);
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    Logger.log("Fail to get app cache size!");
                    e.printStackTrace();
                }
            }
        });
        // A local uid above zero counts as signed in. With uid 0 or below the logout row is
        // hidden, so only btn_logout can still open the dialog.
        if (getLocalUid() > 0) {
            vgLogout.setVisibility(View.VISIBLE);
        } else {
            vgLogout.setVisibility(View.GONE);
        }
        // The debug label is only ever made visible here and is never hidden, so the layout's
        // default applies when the API is not in debug mode.
        if (ApiLogic.isApiDebug) {
            tvAboutDebug.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_clear_cache)
    void cleanCache() {
        // Clearing also runs off the calling thread. Afterwards message 0 sets the label to "0KB"
        // instead of measuring again. If clearAppCache throws, no message is sent and the old size
        // stays shown.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AppCache.clearAppCache(getApplicationContext());
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @OnClick(R.id.ll_about)
    void gotoAbout() {
        Navigator.getInstance().gotoAbout(mActivity);
    }

    @OnClick(R.id.ll_my_black_list)
    void gotoBlackList() {
    }

    @OnClick(R.id.ll_profile)
    void gotoProfile() {
        // When the ActionRouter check refuses, the method returns before the uid check, so not
        // even the login redirect happens.
        if (!ActionRouter.getInstance().checkIfAllowAction(this)) {
            return;
        }
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        Navigator.getInstance().gotoAccountSetting(mActivity);
    }

    @OnClick(R.id.btn_logout)
    void onClickLogout() {
        showConfirmDialog();
    }

    @OnClick(R.id.vg_app_update)
    void onClickAppUpdate() {
        // The upgrade check is left to Tencent Bugly's Beta module. This screen shows no result of
        // its own.
        Beta.checkUpgrade();
    }


    /**
     * The button is disabled and shows the in-progress text before the presenter call, so a second
     * tap cannot start another logout. Only onEvent(LogoutEvent) or showErrorView re-enables it.
     */
    void logout() {
        //do logout
        mLogoutView.setEnabled(false);
        mLogoutView.setText(R.string.setting_logouting);
        mPresenter.executeLogout();
    }

    @OnClick(R.id.ll_account_security)
    public void gotoAccountSecurity() {
        // Unlike gotoProfile, this makes no ActionRouter check and only redirects to login when
        // the local uid is 0 or below.
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        Navigator.getInstance().gotoAccountSecurity(this);
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public void onEvent(LogoutEvent event) {
        // The label and enabled state are restored before finish().
        mLogoutView.setText(R.string.setting_logout);
        mLogoutView.setEnabled(true);
        finish();
    }

    @Override
    public void onEvent(LoginEvent event) {
        // The base class handles the login event first. This screen then only shows the logout
        // button.
        super.onEvent(event);
        mLogoutView.setVisibility(View.VISIBLE);
    }

    private void showConfirmDialog() {
        // The cancel listener and the negative button do nothing, so only the positive button
        // leads to logout().
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(getString(R.string.content_logout_confirm))
                .positiveText(R.string.action_ok)
                .negativeText(R.string.action_cancel)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        logout();
                    }
                }).show();
    }

    @Override
    public void showErrorView(String message) {
        // On failure the in-progress label is replaced, the message is toasted and the button is
        // enabled again, so the user can retry.
        mLogoutView.setText(R.string.setting_logout);
        ToastUtils.showToast(message);
        mLogoutView.setEnabled(true);
    }

    @OnClick(R.id.vg_logout)
    public void onViewClicked() {
        showConfirmDialog();
    }
}
