package com.quavovan.app.view;

/**
 * The settings screen as SettingPresenter drives it.
 */
public interface ISettingView {
    void showErrorView(String message);
}
