package com.quavovan.app.view;

import android.content.Context;

/**
 * A screen that a presenter drives through loading, progress, error and result calls.
 */
public interface UICallBackView {
    Context getContext();
    void showLoading();
    void showLoadingLabel();
    void hideLoading();
    void hideActionLabel();
    void showProgress(int progress, String title);
    void showError(long code, String msg);
    void hideError();
    /**
     * A request finished; data.action names it and data.data holds its result.
     */
    void onCompleted(BaseViewData data);
}
