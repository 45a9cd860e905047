/*
 * Runs the forgot-password screen: the user enters a phone number, requests an SMS code, types a
 * new password and the code, and submits them to a presenter that answers through the view
 * interface methods below. Three text watchers keep the submit button enabled only while all three
 * fields are non-empty, and the phone and password watchers also show or hide their clear icons.
 * SmsTimeControl owns the countdown on the send-code button; sending is blocked while it runs, it
 * starts on SMS success and resets on any error. A successful reset restarts the application.
 */
package com.quavovan.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.presenter.ForgetPasswordPresenter;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.helper.SmsTimeControl;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.view.IForgetPasswordView;

public class ForgetPasswordActivity extends BaseToolbarSwipBackActivity implements
    IForgetPasswordView {


  @BindView(R.id.iv_et_clear)
  ImageView ivEtClear;
  @BindView(R.id.iv_password_clear)
  ImageView ivPasswordClear;
  @BindView(R.id.iv_password_display_and_hide)
  ImageView ivPasswordDisplayAndHide;
  @BindView(R.id.et_write_phone)
  EditText mTextViewPhone;
  @BindView(R.id.et_write_password)
  EditText mEditTextPassword;
  @BindView(R.id.input_write_phone_code)
  EditText mEditTextVerifyCode;
  @BindView(R.id.resend_phone_verify_code_button)
  TextView mSendVerifyCode;
  @BindView(R.id.email_sign_in_button)
  TextView mRegisterButton;
  private ForgetPasswordPresenter mPresenter;
  private SmsTimeControl mSmsTimeControl;
  /**
   * False while the password is masked; flipped only by onClickPassWordDisplayAndHide.
   */
  private boolean isDisplayPassword;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget_password);
    mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
    mTitleView.setTextColor(getResources().getColor(R.color.mh_text_black));
    mRegisterButton.setText(R.string.title_rest_password);

    // Fields start empty, so the submit button's enabled state is driven from nothing typed yet,
    // and the phone field takes focus first.
    mTextViewPhone.setText("");
    mTextViewPhone.requestFocus();
    mEditTextPassword.setText("");
    mEditTextVerifyCode.setText("");
    mPresenter = PresenterFactory.createForgetPasswordPresenter(this);
    mSmsTimeControl = new SmsTimeControl(this, mSendVerifyCode);

    mTextViewPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
          ivEtClear.setVisibility(View.VISIBLE);
        } else {
          ivEtClear.setVisibility(View.GONE);
        }

        // Each watcher checks its own editable plus the other two fields, so editing any one field
        // re-evaluates the same all-three-filled rule; for example, clearing the code disables the
        // button even with phone and password filled.
        if (editable.length() > 0 && mEditTextPassword.getText().length() > 0 && mEditTextVerifyCode
            .getText().length() > 0) {
          mRegisterButton.setEnabled(true);
        } else {
          mRegisterButton.setEnabled(false);
        }
      }
    });

    mEditTextPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
          ivPasswordClear.setVisibility(View.VISIBLE);
        } else {
          ivPasswordClear.setVisibility(View.GONE);
        }

        if (editable.length() > 0 && mEditTextVerifyCode.getText().length() > 0
            && mTextViewPhone.getText().length() > 0) {
          mRegisterButton.setEnabled(true);
        } else {
          mRegisterButton.setEnabled(false);
        }
      }
    });

    mEditTextVerifyCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (editable.length() > 0 && mTextViewPhone.getText().length() > 0
            && mEditTextPassword.getText().length() > 0) {
          mRegisterButton.setEnabled(true);
        } else {
          mRegisterButton.setEnabled(false);
        }
      }
    });

  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPresenter.stop();
  }

  @OnClick(R.id.debug)
  void doClickSystemSetting(final View view) {
    // The click count lives in the view's tag; a null tag on the first click counts as zero.
    Integer times = (Integer) view.getTag();
    if (times == null) {
      times = 0;
    }
    // Counts up to 7 and goes back to 0 on the next click. Each counted click posts a reset 5000
    // ms later, so the first click's reset clears the count 5 s after it; reaching 7 needs seven
    // clicks inside that window, and an eighth sets the tag back to 0.
    if (times < 7) {
      times = times + 1;
      // reset the click counter after 5 seconds
      view.postDelayed(new Runnable() {
        @Override
        public void run() {
          view.setTag(0);
        }
      }, 5000);
    } else {
      times = 0;
    }

    view.setTag(times);
  }


  @OnClick(R.id.resend_phone_verify_code_button)
  void sendVerifyCode() {
    // While the countdown runs, taps are ignored so no second SMS request goes out.
    if (mSmsTimeControl.isRunning()) {
      return;
    }
    // The button stays disabled until the presenter answers with showSendSmsCodeSuccessView or
    // showErrorView, both of which re-enable it.
    mSendVerifyCode.setEnabled(false);
    sendSms();
  }

  @OnClick(R.id.iv_et_clear)
  void onClickEtClear() {
    mTextViewPhone.setText("");
  }

  @OnClick(R.id.iv_password_clear)
  void onClickPasswordClear() {
    mEditTextPassword.setText("");
  }

  @OnClick(R.id.email_sign_in_button)
  void onClickUpdatePassword() {

    String phone = mTextViewPhone.getText().toString();
    // Checks run phone, then password, then code, and stop at the first failure with its own
    // toast; beyond the button's non-empty rule, these also check the phone format and password
    // length.
    if (StringUtils.isEmpty(phone) || !MiscUtil.isMobile(phone)) {
      ToastUtils.showToast(this, R.string.error_invalid_telephone);
      return;
    }

    String password = mEditTextPassword.getText().toString();
    // Rejects any password shorter than 6 characters, including an empty one; for example "abc12"
    // has length 5 and shows the invalid password toast.
    if (password.length() >= 0 && password.length() < 6) {
      ToastUtils.showToast(this, R.string.error_invalid_password);
      return;
    }

    if (mEditTextVerifyCode.getText().length() <= 0) {
      ToastUtils.showToast(this, R.string.error_invalid_verify_code);
      return;
    }

    // The loading dialog opened here is closed by showErrorView or showLoginSuccessView.
    showLoadingDialog(R.string.progress_validation_dialog);
    mPresenter.executeResetPassword(phone, password, mEditTextVerifyCode.getText().toString());
  }

  private void sendSms() {
    // All whitespace is removed, so "12 34" is sent as "1234"; the reset request in
    // onClickUpdatePassword passes the phone text without this stripping.
    String phone = mTextViewPhone.getText().toString().trim().replaceAll("\\s*", "");
    mPresenter.executeSendSms(phone);
  }

  @Override
  public void showErrorView(String errorInfo) {
    // Shared error path for both the SMS and reset requests: it re-enables the send button, resets
    // the countdown and closes any loading dialog.
    mSendVerifyCode.setEnabled(true);
    mSmsTimeControl.reset();
    hideLoadingDialog();
    ToastUtils.showToast(errorInfo);
  }

  @Override
  public void onStartLogin() {
    showLoadingDialog(R.string.forget_password_reset_success);
  }

  @Override
  public void showSendSmsCodeSuccessView() {
    mSendVerifyCode.setEnabled(true);
    // Starts the countdown at 60; while it runs, sendVerifyCode ignores taps.
    mSmsTimeControl.start(60);
  }

  @Override
  public void showLoginSuccessView() {
    hideLoadingDialog();
    // Hides the loading dialog first, then restarts the whole application through MyApplication.
    MyApplication.restartApp(this);
  }

  @OnClick(R.id.iv_password_display_and_hide)
  public void onClickPassWordDisplayAndHide() {
    if (!isDisplayPassword) {
      ivPasswordDisplayAndHide.setImageResource(R.drawable.icon_password_edittext_display);
      isDisplayPassword = true;
      // HideReturnsTransformationMethod shows the password as plain text and
      // PasswordTransformationMethod masks it again; the icon and flag change together so the next
      // tap goes the other way.
      mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      // Moving the selection to the end keeps the cursor after the last character once the
      // transformation is swapped.
      mEditTextPassword.setSelection(mEditTextPassword.getText().length());
    } else {
      ivPasswordDisplayAndHide.setImageResource(R.drawable.icon_password_edittext_hide);
      isDisplayPassword = false;
      mEditTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
      mEditTextPassword.setSelection(mEditTextPassword.getText().length());
    }
  }

  @Override
  protected boolean isStatusBarLightMode() {
    // Returns true, matching the white toolbar and dark title set in onCreate.
    return true;
  }
}
