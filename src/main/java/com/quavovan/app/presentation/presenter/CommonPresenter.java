package com.quavovan.app.presentation.presenter;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.logic.CommonLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.view.ISmsCodeView;

/**
 * Static helpers of the presenters, with the contract of CommonLogic's.
 */
public class CommonPresenter {

    /**
     * 0 when no user is logged in.
     */
    public static long getLocalUid() {
        return CommonLogic.getLocalUid();
    }

    /**
     * True when the exception is handled here: an invalid token posts TokenInvalidEvent and
     * restarts the app.
     */
    public static boolean checkAndHandleApiException(Context context, HttpApiException e) {
        return CommonLogic.checkAndHandleApiException(context, e);
    }

    /**
     * Has a code of the type sent to phone and tells the view; a phone that is no mobile number
     * is reported without a request.
     */
    static void sendSms(SmsLogic smsLogic, String phone, int type, final ISmsCodeView view) {
        if (!MiscUtil.isMobile(phone)) {
            view.showErrorView(MyApplication.getContext().getString(R.string.error_invalid_telephone));
            return;
        }
        smsLogic.sendSms(phone, type, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                view.showSendSmsCodeSuccessView();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                view.showErrorView(errMsg);
            }
        });
    }
}
