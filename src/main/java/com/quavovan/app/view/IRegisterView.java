package com.quavovan.app.view;

/**
 * The register screen as RegisterPresenter drives it.
 */
public interface IRegisterView extends ISmsCodeView {
    void showRegisterSuccessView();
}
