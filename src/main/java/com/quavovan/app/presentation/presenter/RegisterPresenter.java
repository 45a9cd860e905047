package com.quavovan.app.presentation.presenter;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.event.RegisterEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.view.IRegisterView;

import de.greenrobot.event.EventBus;

/**
 * Registers a mobile number with an SMS code and a password; the new account is logged in.
 */
public class RegisterPresenter extends SafePresenter {

    /**
     * SmsLogic's type of a code that registers a mobile number.
     */
    public static final int SMS_TYPE_REGISTER = 1;

    private final IRegisterView mView;
    private final UserLogic mUserLogic;
    private final SmsLogic mSmsLogic;

    public RegisterPresenter(IRegisterView view) {
        mView = view;
        mUserLogic = addLogic(LogicFactory.getUserLogic(mAppContext));
        mSmsLogic = addLogic(LogicFactory.getSmsLogic(mAppContext));
    }

    /**
     * A phone that is no mobile number is reported without a request.
     */
    public void executeSendSms(String phone) {
        CommonPresenter.sendSms(mSmsLogic, phone, SMS_TYPE_REGISTER, mView);
    }

    /**
     * Checks the phone, the password's length and that a code is given, in this order, and reports
     * the first fault without a request. On success posts LoginEvent and RegisterEvent.
     */
    public void executeRegister(String phone, String password, String verifyCode) {
        if (!MiscUtil.isMobile(phone)) {
            mView.showErrorView(mAppContext.getString(R.string.error_invalid_telephone));
            return;
        }
        if (password == null || password.length() < LoginPresenter.MIN_PASSWORD_LENGTH) {
            mView.showErrorView(mAppContext.getString(R.string.error_invalid_password));
            return;
        }
        if (verifyCode == null || verifyCode.isEmpty()) {
            mView.showErrorView(mAppContext.getString(R.string.error_invalid_verify_code));
            return;
        }
        mUserLogic.register(phone, password, verifyCode, new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity result) {
                LoginPresenter.saveLogin(mAppContext, result);
                EventBus.getDefault().post(new RegisterEvent());
                mView.showRegisterSuccessView();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.showErrorView(errMsg);
            }
        });
    }
}
