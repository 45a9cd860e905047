package com.quavovan.app.presentation.presenter;

import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.IForgetPasswordView;

/**
 * Resets a forgotten password with an SMS code, then logs in with the new one.
 */
public class ForgetPasswordPresenter extends SafePresenter {

    /**
     * SmsLogic's type of a code that resets a password.
     */
    public static final int SMS_TYPE_RESET_PASSWORD = 2;

    private final IForgetPasswordView mView;
    private final UserLogic mUserLogic;
    private final SmsLogic mSmsLogic;

    public ForgetPasswordPresenter(IForgetPasswordView view) {
        mView = view;
        mUserLogic = addLogic(LogicFactory.getUserLogic(mAppContext));
        mSmsLogic = addLogic(LogicFactory.getSmsLogic(mAppContext));
    }

    /**
     * A phone that is no mobile number is reported without a request.
     */
    public void executeSendSms(String phone) {
        CommonPresenter.sendSms(mSmsLogic, phone, SMS_TYPE_RESET_PASSWORD, mView);
    }

    /**
     * The screen has checked the fields. Once reset, the account logs in with the new password.
     */
    public void executeResetPassword(final String phone, final String password, String verifyCode) {
        mUserLogic.resetPassword(phone, password, verifyCode, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                mView.onStartLogin();
                mUserLogic.login(phone, password, new LogicCallback<AccountDataEntity>() {
                    @Override
                    public void onFinish(AccountDataEntity result) {
                        LoginPresenter.saveLogin(mAppContext, result);
                        mView.showLoginSuccessView();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        mView.showErrorView(errMsg);
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.showErrorView(errMsg);
            }
        });
    }
}
