/*
 * A login presenter calls these: one at the start of a login, three error displays (phone,
 * password, general), and two success outcomes, the second carrying the account data.
 */
package com.quavovan.app.view;

import com.quavovan.app.data.entity.AccountDataEntity;

/**
 * The login screen as LoginPresenter drives it.
 */
public interface ILoginView {
    void showStartLoginView();
    void showPhoneErrorView(String message);
    void showPasswordErrorView(String message);
    void showErrorView(String message);
    void showLoginSuccessView(boolean isRegister);
    void showThirdLoginSuccessView(AccountDataEntity accountData);
}
