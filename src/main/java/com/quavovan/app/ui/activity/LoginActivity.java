/*
 * Runs the login screen, which offers phone-and-password login, WeChat login and QQ login, plus a
 * switch from the home chooser to the phone form. onCreate obtains the logic helpers and the auth
 * helpers and builds the presenter in initViews; it must run before any click reaches attemptLogin
 * or a third-party handler. Clicks hand the input to the presenter, and the presenter answers
 * through the ILoginView callbacks, which update the login button, show toasts or navigate. On a
 * first-time third-party registration, showThirdLoginSuccessView may download the account avatar,
 * save it, compress it and upload it before completeRegister finishes the screen.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.event.ChangeAvatarEvent;
import com.quavovan.app.event.EnterLoginEvent;
import com.quavovan.app.event.RegisterEvent;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.presentation.presenter.LoginPresenter;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.UserUtils;
import com.quavovan.app.util.image.ImageManageUtil;
import com.quavovan.app.util.image.ImageUtil;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.thirdauth.IAuthListener;
import com.quavovan.app.util.thirdauth.IThirdAuth;
import com.quavovan.app.util.thirdauth.QQAuth;
import com.quavovan.app.util.thirdauth.WXAuth;
import com.quavovan.app.view.ILoginView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import debug.log.Logger;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 登录界面
 */
public class LoginActivity extends BaseToolbarSwipBackActivity implements ILoginView {

  /**
   * The bound fields are filled in by LoginActivity$$ViewBinder and set back to null by its
   * unbind.
   */
  @BindView(R.id.et_write_phone) EditText mPhoneView;
  @BindView(R.id.password) EditText mPasswordView;
  @BindView(R.id.login_button) Button mLoginViewButton;

  @BindView(R.id.iv_et_clear) ImageView ivEtClear;
  @BindView(R.id.text_forget_password) TextView textForgetPassword;
  @BindView(R.id.iv_password_clear) ImageView ivPasswordClear;
  /**
   * 登录整体界面
   */
  @BindView(R.id.email_login_form) View mEmailLoginFormView;

  /**
   * toolbar右侧文字按钮，这里是注册
   */
  @BindView(R.id.tv_toolbar_action) TextView tvToolbarAction;

  @BindView(R.id.iv_password_display_and_hide) ImageView ivPasswordDisplayAndHide;
  @BindView(R.id.vg_normal_login) LinearLayout vgNormalLogin;
  @BindView(R.id.ll_login_home) LinearLayout llLoginHome;
  /**
   * Whether the password is shown as plain text. It starts false (masked) and flips on each tap of
   * the eye icon.
   */
  private boolean isDisplayPassword;

  private ArticleLogic mArticleLogic;
  private UserLogic mUserLogic;
  private FileUploadLogic mFileUploadLogic;
  private IThirdAuth mWXAuth;
  private IThirdAuth mQQAuth;
  /**
   * The same object as this, stored in onCreate and used as the Context for the logic helpers, the
   * auth helpers and navigation.
   */
  private Activity mActivity;

  /**
   * Created in initViews and stopped in onDestroy.
   */
  private LoginPresenter mPresenter;

  /**
   * The logic and auth helpers are obtained before initViews, because the click handlers and the
   * presenter callbacks rely on them.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);

    mActivity = this;
    mUserLogic = LogicFactory.getUserLogic(mActivity);

    mFileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);
    mArticleLogic = LogicFactory.getArticleLogic(mActivity);
    mQQAuth = QQAuth.getInstance(mActivity);
    mWXAuth = WXAuth.getInstance(mActivity);

    setTitle(R.string.title_login);
    // The toolbar action text is made visible and labelled for registration; a tap on it goes to
    // onClickRegister.
    tvToolbarAction.setVisibility(View.VISIBLE);
    tvToolbarAction.setText(getString(R.string.action_to_register));

    initInstallInvite();
    initViews();
  }

  private void initViews() {
    // An IME_NULL action, the value the editor passes for the Enter key, submits the login.
    // Returning true consumes the action; any other action is left to the default handling.
    mPasswordView.setOnEditorActionListener((textView, id, keyEvent) -> {
      if (id == R.id.et_write_phone || id == EditorInfo.IME_NULL) {
        attemptLogin();
        return true;
      }
      return false;
    });

    mPresenter = PresenterFactory.createLoginPresenter(this);

    // The two watchers enforce one rule: the login button is enabled only when both fields are
    // non-empty, and each watcher checks the other field. For example, phone "138" with an empty
    // password leaves the button disabled, and typing one password character enables it.
    mPhoneView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The clear icon appears only while the phone field has text.
        ivEtClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (s.length() > 0 && mPasswordView.getText().length() > 0) {
          mLoginViewButton.setEnabled(true);
        } else {
          mLoginViewButton.setEnabled(false);
        }
      }
    });

    mPasswordView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The password clear icon follows the same rule for the password field.
        ivPasswordClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (s.length() > 0 && mPhoneView.getText().length() > 0) {
          mLoginViewButton.setEnabled(true);
        } else {
          mLoginViewButton.setEnabled(false);
        }
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Dismisses any loading dialog when the screen returns to the foreground, such as one shown
    // before switching to a third-party app for authorization. EnterLoginEvent is posted on every
    // resume.
    hideLoadingDialog();
    EventBus.getDefault().post(new EnterLoginEvent());
  }

  @Override protected boolean isStatusBarLightMode() {
    return true;
  }

  private void initInstallInvite() {
    SharedPreferences preferences = getSharedPreferences("system", MODE_PRIVATE);
    if (preferences.contains("invite_channel")) {
      return;
    }
  }

  /**
   * true shows the progress text and disables the button while a login is running. false restores
   * the normal text and enables the button, whatever the fields contain.
   */
  private void setLoginButtonView(boolean logining) {
    if (logining) {
      mLoginViewButton.setText(R.string.progress_login_dialog);
    } else {
      mLoginViewButton.setText(R.string.login_button_text);
    }
    mLoginViewButton.setEnabled(!logining);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The presenter is stopped when the activity is destroyed.
    mPresenter.stop();
  }

  /**
   * A tap anywhere on the form background hides the soft keyboard, using the form's window token.
   */
  @OnClick(R.id.email_login_form) void clickEmailLoginForm() {
    InputMethodManager inputMethodManager =
        (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(mEmailLoginFormView.getWindowToken(), 0);
  }

  @OnClick(R.id.tv_toolbar_action) void onClickRegister() {
    // Opens registration and closes this screen.
    Navigator.getInstance().gotoRegister(this);
    finish();
  }

  @OnClick(R.id.text_forget_password) void forgetPassword() {
    // Request code 0. Its result, like every activity result, passes through onActivityResult.
    startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 0);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is forwarded to the QQ auth helper, including the forgot-password
    // result, so the QQ login flow can receive its authorization result.
    QQAuth.getInstance(this).invokeCallback(requestCode, resultCode, data);
  }

  @OnClick(R.id.iv_et_clear) void onClickEtClear() {
    // Setting empty text fires the watcher, which hides this clear icon and disables the login
    // button.
    mPhoneView.setText("");
  }

  @OnClick(R.id.iv_password_clear) void onClickPasswordClear() {
    mPasswordView.setText("");
  }

  /**
   * Switches between plain text (HideReturnsTransformationMethod) and masked text
   * (PasswordTransformationMethod) and updates the icon. The selection is set to the text length,
   * which keeps the cursor at the end after the change.
   */
  @OnClick(R.id.iv_password_display_and_hide) void onClickPassWordDisplayAndHide() {
    if (!isDisplayPassword) {
      ivPasswordDisplayAndHide.setImageResource(R.drawable.icon_password_edittext_display);
      isDisplayPassword = true;
      mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      mPasswordView.setSelection(mPasswordView.getText().length());
    } else {
      ivPasswordDisplayAndHide.setImageResource(R.drawable.icon_password_edittext_hide);
      isDisplayPassword = false;
      mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
      mPasswordView.setSelection(mPasswordView.getText().length());
    }
  }

  @OnClick(R.id.login_button) void attemptLogin() {
    // Reset errors.
    mPhoneView.setError(null);
    // Any earlier field errors are cleared first. The raw strings go to the presenter, which
    // checks them and reports back through the show callbacks.
    mPasswordView.setError(null);
    String phoneNumber = mPhoneView.getText().toString();
    String password = mPasswordView.getText().toString();
    mPresenter.executeLogin(phoneNumber, password);
  }

  /**
   * Closes the login screen when a RegisterEvent is delivered.
   */
  public void onEvent(RegisterEvent event) {
    finish();
  }

  @Override public void showStartLoginView() {
    // Puts the button into its busy state until a result callback restores it.
    setLoginButtonView(true);
  }

  /**
   * Moves focus to the password field so the user can correct it, then re-enables the button.
   */
  @Override public void showPasswordErrorView(String message) {
    mPasswordView.requestFocus();
    ToastUtils.showToast(message);
    setLoginButtonView(false);
  }

  /**
   * Moves focus to the phone field so the user can correct it, then re-enables the button.
   */
  @Override public void showPhoneErrorView(String message) {
    mPhoneView.requestFocus();
    ToastUtils.showToast(message);
    setLoginButtonView(false);
  }

  @Override public void showErrorView(String message) {
    setLoginButtonView(false);
    ToastUtils.showToast(LoginActivity.this, message);
  }

  @Override public void showLoginSuccessView(boolean isRegister) {
    // Resets the button, opens home and finishes; isRegister does not change this path.
    setLoginButtonView(false);
    Navigator.getInstance().gotoHome(mActivity, false);
    mActivity.finish();
  }

  @Override public void showThirdLoginSuccessView(AccountDataEntity accountData) {
    Logger.debug("[showThirdLoginSuccessView] accountData=" + accountData);
    // An existing account goes straight home. A first-time third-party registration needs the
    // stored local account to finish its profile.
    if (!accountData.fromReg){
      Navigator.getInstance().gotoHome(this, false);
      finish();
    } else {
      Account account = mUserLogic.loadLocalAccount();
      if (account == null) {
        ToastUtils.showToast("登录失败！无法创建账号");
        return;
      }
      showLoadingDialog("正在创建账号...");
      String avatarUrl = account.getAvatarUrl();
      // An empty avatar URL ends the flow. A third-party avatar is first copied to app storage by
      // download and upload; any other URL is sent as it is.
      if (StringUtils.isEmpty(avatarUrl)) {
        hideLoadingDialog();
        ToastUtils.showToast("登录失败！无法获取头像");
        return;
      } else if (UserUtils.isThirdIconUrl(avatarUrl)) {
        // 需要把 url 转换为本地头像
        Logger.debug("[showLoginSuccessView] need upload avatar=" + avatarUrl);
        // The try only covers starting the image load. Failures after that arrive through the
        // listener callbacks, and each one hides the dialog and shows a toast.
        try{
          ImageViewUtils.loadImgFromUrl(avatarUrl, new ImageLoadingListener() {
            @Override public void onLoadingStarted(String imageUri, View view) {

            }

            @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
              hideLoadingDialog();
              ToastUtils.showToast("登录失败！无法获取头像");
            }

            @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
              // The downloaded bitmap is written to a temporary JPEG and compressed. The resulting
              // file is uploaded, and onFinish casts the upload result to the new avatar path.
              ImageUtil.compressImage(saveTempAvatar(loadedImage), new Consumer<File>() {
                @Override public void accept(File file) throws Exception {
                  mFileUploadLogic.uploadAvatar(file.getPath(), new LogicCallback() {
                    @Override public void onFinish(Object result) {
                      onAvatarUploaded((String) result);
                    }

                    // The account is updated and saved with the uploaded path before
                    // completeRegister. That way the registration sends the uploaded path, not the
                    // third-party URL.
                    private void onAvatarUploaded(String avatarPath) {
                      EventBus.getDefault().post(new ChangeAvatarEvent(avatarPath));
                      account.setAvatarUrl(avatarPath);
                      UserLogic.saveLocalAccount(account);
                      completeRegister(account);
                    }

                    @Override public void onError(int error, String errorMsg) {
                      hideLoadingDialog();
                      ToastUtils.showToast("登录失败！无法上传头像");
                    }
                  });
                }
              }, new Consumer<Throwable>() {
                // A compression failure hides the dialog, the same as an upload failure.
                @Override public void accept(Throwable throwable) throws Exception {
                  hideLoadingDialog();
                  ToastUtils.showToast("登录失败！无法上传头像");
                }
              });
            }

            @Override public void onLoadingCancelled(String imageUri, View view) {
              hideLoadingDialog();
              ToastUtils.showToast("登录失败！无法获取头像");
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
          hideLoadingDialog();
          ToastUtils.showToast("登录失败！");
        }
      } else {
        completeRegister(account);
      }
    }
  }

  /**
   * Marks step 2 of the new-user process, then sends the account's profile fields. On success the
   * dialog is hidden and the screen finishes; on error the server's message is shown and the
   * screen stays open.
   */
  private void completeRegister(Account account) {
    mUserLogic.finishNewerProcessStep(2, null);
    mUserLogic.completeRegister(true, account.getNickName(),
        account.getSex(), account.getAvatarUrl(),
        account.getProvince(), account.getCity(), new LogicCallback() {
          @Override public void onFinish(Object data) {
            onRegisterCompleted((EmptyDataEntity) data);
          }

          private void onRegisterCompleted(EmptyDataEntity data) {
            hideLoadingDialog();
            LoginActivity.this.finish();
          }

          @Override public void onError(int error, String errorMsg) {
            LoginActivity.this.hideLoadingDialog();
            ToastUtils.showToast(errorMsg);
          }
        });
  }

  /**
   * The file is named after the local uid: for uid 42 the path is the temp directory plus
   * "/42.jpg". A later save for the same uid overwrites that file.
   */
  private String saveTempAvatar(Bitmap loadedImage) {
    Long uid = mUserLogic.getLocalUid();
    String tempPath = MyApplication.getApplication().getTempStorageDir() + "/"
        + uid + ".jpg";
    ImageManageUtil.saveBitmap(loadedImage, tempPath);
    return tempPath;
  }

  @SuppressWarnings("unused") @OnClick(R.id.vg_wechat_login) public void onClickedWechatLogin() {
    // When WeChat is missing, a toast is shown and no loading dialog is opened.
    if (!mWXAuth.isThirdAppInstalled()) {
      ToastUtils.showToast("未安装微信");
      return;
    }
    showLoadingDialog(getString(R.string.login_third_waiting, "微信"));
    mWXAuth.auth(mActivity, new IAuthListener() {
      @Override public void onAuthSuccess(String[] keys) {
        // The first key returned by the WeChat auth goes to the presenter for login.
        mPresenter.executeWechatThirdLogin(keys[0], "");
      }

      @Override public void onAuthFailure() {
        // Clears the shared flag for a WeChat login in progress, so a later attempt is not treated
        // as still running.
        UserCacheManager.getInstance().isWeixinLoginProcessing = false;
        ToastUtils.showToast(getString(R.string.login_get_auth_failure, "微信"));
      }
    });
    // The click is reported right after auth is started, without waiting for its result.
    ReportUtil.reportEvent(mActivity, "landing_wechat_click");
  }

  @SuppressWarnings("unused") @OnClick(R.id.vg_QQ_login) public void onClickedQQPhoneLogin() {
    if (!mQQAuth.isThirdAppInstalled()) {
      ToastUtils.showToast("未安装QQ");
      return;
    }
    showLoadingDialog(getString(R.string.login_third_waiting, "QQ"));
    mQQAuth.auth(mActivity, new IAuthListener() {
      @Override public void onAuthSuccess(String[] keys) {
        // The QQ auth returns the access token first and the open id second.
        String access_token = keys[0];
        String open_id = keys[1];
        mPresenter.executeQQThirdLogin(access_token, open_id, "");
      }

      @Override public void onAuthFailure() {
        ToastUtils.showToast(getString(R.string.login_get_auth_failure, "QQ"));
      }
    });

    ReportUtil.reportEvent(mActivity, "landing_qq_click");
  }
  @SuppressWarnings("unused") @OnClick(R.id.vg_phone_login) public void onClickedPhoneLogin() {
    // Replaces the home chooser with the phone form. The phone field is made focusable in touch
    // mode before it requests focus, so that showSoftInput opens the keyboard on it.
    vgNormalLogin.setVisibility(View.VISIBLE);
    llLoginHome.setVisibility(View.GONE);
    mPhoneView.setFocusableInTouchMode(true);
    mPhoneView.requestFocus();
    InputMethodManager imm = (InputMethodManager) mPhoneView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(mPhoneView, 0);
    // Two separate events are reported for this click.
    ReportUtil.reportEvent(this, "landing_page");
    ReportUtil.reportEvent(mActivity, "landing_phone_click");
  }
}
