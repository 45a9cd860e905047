package com.quavovan.app.view;

/**
 * A screen that has an SMS code sent to a mobile number.
 */
public interface ISmsCodeView {
    void showSendSmsCodeSuccessView();
    void showErrorView(String message);
}
