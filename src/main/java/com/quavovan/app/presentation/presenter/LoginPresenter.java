package com.quavovan.app.presentation.presenter;

import android.app.Activity;
import android.content.Context;

import com.quavovan.app.R;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.view.ILoginView;

import de.greenrobot.event.EventBus;

/**
 * Logs in with a mobile number and password, or with WeChat or QQ, and keeps the account.
 */
public class LoginPresenter extends SafePresenter {

    /**
     * Passwords have at least this many characters (R.string.error_invalid_password).
     */
    static final int MIN_PASSWORD_LENGTH = 6;

    private final ILoginView mView;
    private final UserLogic mUserLogic;

    public LoginPresenter(ILoginView view) {
        mView = view;
        mUserLogic = addLogic(LogicFactory.getUserLogic(mAppContext));
    }

    /**
     * A phone that is no mobile number or a short password is reported without a request.
     */
    public void executeLogin(String phone, String password) {
        if (!MiscUtil.isMobile(phone)) {
            mView.showPhoneErrorView(mAppContext.getString(R.string.error_invalid_telephone));
            return;
        }
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            mView.showPasswordErrorView(mAppContext.getString(R.string.error_invalid_password));
            return;
        }
        mView.showStartLoginView();
        mUserLogic.login(phone, password, new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity result) {
                saveLogin(mAppContext, result);
                mView.showLoginSuccessView(result.fromReg);
                // the @NeedLogin screen that sent the user here opens above the one just shown
                if (mView instanceof Activity) {
                    Navigator.getInstance().gotoLastActivity((Activity) mView);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.showErrorView(errMsg);
            }
        });
    }

    public void executeWechatThirdLogin(String code, String invite) {
        mUserLogic.wechatThirdLogin(code, invite, mThirdLoginCallback);
    }

    public void executeQQThirdLogin(String accessToken, String openId, String invite) {
        mUserLogic.qqThirdLogin(accessToken, openId, invite, mThirdLoginCallback);
    }

    private final LogicCallback<AccountDataEntity> mThirdLoginCallback = new LogicCallback<AccountDataEntity>() {
        @Override
        public void onFinish(AccountDataEntity result) {
            saveLogin(mAppContext, result);
            mView.showThirdLoginSuccessView(result);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            mView.showErrorView(errMsg);
        }
    };

    /**
     * Keeps the logged-in account, its uid and token, and posts LoginEvent.
     */
    static void saveLogin(Context context, AccountDataEntity data) {
        AuthManager.getInstance(context).saveLogin(data.accountInfo.uid, data.tokenInfo.token);
        UserLogic.saveLocalAccount(new AccountMapper().transform(data));
        EventBus.getDefault().post(new LoginEvent());
    }
}
