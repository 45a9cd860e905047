/*
 * Registers a new account on the reused reset-password layout. The send button asks the presenter
 * for an SMS code, and a successful send starts a countdown that blocks further sends. The
 * register button shows a progress dialog and hands the trimmed phone, the password and the code
 * to the presenter. The presenter then calls back either showRegisterSuccessView, which opens home
 * and closes this screen, or showErrorView, which hides the dialog and resets the countdown.
 * onDestroy stops the presenter so its callbacks no longer run.
 */
package com.quavovan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.RegisterPresenter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.SmsTimeControl;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IRegisterView;

/**
 * Registers a mobile number with an SMS code and a password, on the reset-password screen's
 * layout; the new account is logged in and the home screen opens. The toolbar action goes back
 * to login.
 */
public class RegisterActivity extends BaseToolbarSwipBackActivity implements IRegisterView {

    private EditText mPhoneView;
    private EditText mPasswordView;
    private EditText mVerifyCodeView;
    private SmsTimeControl mSmsTimeControl;
    private RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with password reset, so the title and button text are set here.
        setContentView(R.layout.activity_forget_password);
        setTitle(R.string.action_to_register);
        mPhoneView = (EditText) findViewById(R.id.et_write_phone);
        mPasswordView = (EditText) findViewById(R.id.et_write_password);
        mVerifyCodeView = (EditText) findViewById(R.id.input_write_phone_code);
        // The password show/hide toggle of that layout is not used on this screen.
        findViewById(R.id.iv_password_display_and_hide).setVisibility(View.GONE);
        mPresenter = PresenterFactory.createRegisterPresenter(this);

        TextView sendVerifyCode = (TextView) findViewById(R.id.resend_phone_verify_code_button);
        mSmsTimeControl = new SmsTimeControl(this, sendVerifyCode);
        sendVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the countdown runs, clicks are ignored. Otherwise the button is disabled
                // at once, so a second tap cannot send again before the reply.
                if (!mSmsTimeControl.isRunning()) {
                    v.setEnabled(false);
                    // All whitespace is removed first, so "138 0000 0000" is sent as
                    // "13800000000"; the presenter then checks whether it is a mobile number.
                    mPresenter.executeSendSms(mPhoneView.getText().toString().replaceAll("\\s", ""));
                }
            }
        });
        TextView registerButton = (TextView) findViewById(R.id.email_sign_in_button);
        registerButton.setText(R.string.action_to_register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the presenter validates. A failed check comes back
                // through showErrorView, which hides the dialog again.
                showLoadingDialog(R.string.progress_validation_dialog);
                mPresenter.executeRegister(mPhoneView.getText().toString().replaceAll("\\s", ""),
                        mPasswordView.getText().toString(), mVerifyCodeView.getText().toString());
            }
        });
        TextView loginAction = (TextView) findViewById(R.id.tv_toolbar_action);
        loginAction.setVisibility(View.VISIBLE);
        loginAction.setText(R.string.title_login);
        loginAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().gotoLogin(RegisterActivity.this);
                finish();
            }
        });
    }

    @Override
    public void showSendSmsCodeSuccessView() {
        // The countdown starts only after the server accepted the send.
        mSmsTimeControl.start(60);
    }

    @Override
    public void showRegisterSuccessView() {
        hideLoadingDialog();
        Navigator.getInstance().gotoHome(this, true);
        finish();
    }

    @Override
    public void showErrorView(String message) {
        hideLoadingDialog();
        // Every error, including a failed registration, resets the SMS countdown, so a new code
        // can be asked for straight away.
        mSmsTimeControl.reset();
        ToastUtils.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() disposes the presenter's subscriptions and unsubscribes its logics, so no late
        // callback touches this destroyed screen.
        mPresenter.stop();
    }
}
