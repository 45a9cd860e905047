package com.quavovan.app.view;

/**
 * The reset-password screen as ForgetPasswordPresenter drives it.
 */
public interface IForgetPasswordView extends ISmsCodeView {
    void onStartLogin();
    void showLoginSuccessView();
}
