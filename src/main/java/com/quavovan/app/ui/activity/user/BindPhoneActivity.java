/*
 * Binds a mobile number to the account in two steps. The send button asks SmsLogic for a code of
 * type 3 and starts a countdown; the bind button sends the number and code to UserLogic. Both
 * logic objects are registered with addLogic, so their requests end with the activity. The screen
 * reuses a layout that has a password row, which it hides. On success it toasts and finishes;
 * errors are toasted and leave the form as it was.
 */
package com.quavovan.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.SmsLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.SmsTimeControl;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;

/**
 * Binds a mobile number to the account with an SMS code, on the reset-password screen's layout
 * without its password row; UserLogic posts UpdateMobileBindInformEvent, and the screen closes.
 */
public class BindPhoneActivity extends BaseToolbarSwipBackActivity {

    /**
     * SmsLogic's type of a code that binds a mobile number.
     */
    private static final int SMS_TYPE_BIND_MOBILE = 3;

    private EditText mPhoneView;
    private EditText mVerifyCodeView;
    private SmsTimeControl mSmsTimeControl;
    private UserLogic mUserLogic;
    private SmsLogic mSmsLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setTitle("绑定手机号");
        mUserLogic = LogicFactory.getUserLogic(this);
        mSmsLogic = LogicFactory.getSmsLogic(this);
        addLogic(mUserLogic);
        addLogic(mSmsLogic);
        mPhoneView = (EditText) findViewById(R.id.et_write_phone);
        mVerifyCodeView = (EditText) findViewById(R.id.input_write_phone_code);
        ((View) findViewById(R.id.et_write_password).getParent()).setVisibility(View.GONE);

        TextView sendVerifyCode = (TextView) findViewById(R.id.resend_phone_verify_code_button);
        // SmsTimeControl drives the send button's countdown; its isRunning state blocks a second
        // send while the countdown lasts.
        mSmsTimeControl = new SmsTimeControl(this, sendVerifyCode);
        sendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getPhone();
                // The tap is ignored while the countdown runs or when the number is invalid;
                // checkPhone shows its own toast.
                if (mSmsTimeControl.isRunning() || !checkPhone(phone)) {
                    return;
                }
                // Disabled until the request answers; nothing here enables it again, so that is
                // left to SmsTimeControl's start or reset.
                v.setEnabled(false);
                mSmsLogic.sendSms(phone, SMS_TYPE_BIND_MOBILE, new LogicCallback<EmptyDataEntity>() {
                    @Override
                    public void onFinish(EmptyDataEntity result) {
                        // The countdown of 60 starts only once the server has accepted the send.
                        mSmsTimeControl.start(60);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Reset after a failed send, so the user can ask for a code again.
                        mSmsTimeControl.reset();
                        ToastUtils.showToast(msg);
                    }
                });
            }
        });
        TextView bindButton = (TextView) findViewById(R.id.email_sign_in_button);
        bindButton.setText("绑定");
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    private String getPhone() {
        // Strips all whitespace, so "138 0013 8000" is checked and sent as "13800138000".
        return mPhoneView.getText().toString().replaceAll("\\s", "");
    }

    private boolean checkPhone(String phone) {
        if (!MiscUtil.isMobile(phone)) {
            ToastUtils.showToast(R.string.error_invalid_telephone);
            return false;
        }
        return true;
    }

    private void bindPhone() {
        String phone = getPhone();
        // The code is neither trimmed nor checked for format: only an empty code is rejected here,
        // and the server judges the rest.
        String code = mVerifyCodeView.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        if (code.isEmpty()) {
            ToastUtils.showToast(R.string.error_invalid_verify_code);
            return;
        }
        // The dialog is hidden in both callbacks below.
        showLoadingDialog(R.string.progress_validation_dialog);
        mUserLogic.bindMobile(phone, code, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                hideLoadingDialog();
                ToastUtils.showToast("绑定成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingDialog();
                ToastUtils.showToast(msg);
            }
        });
    }
}
