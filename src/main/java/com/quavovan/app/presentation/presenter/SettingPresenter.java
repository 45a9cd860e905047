/*
 * Starts a logout through UserLogic when the settings screen asks for one. Only a failure reaches
 * the view, as showErrorView with the message; a successful logout calls nothing on the view from
 * here.
 */
package com.quavovan.app.presentation.presenter;

import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.view.ISettingView;

/**
 * Logs the user out; UserLogic drops the local account and posts LogoutEvent.
 */
public class SettingPresenter extends SafePresenter {

    private final ISettingView mView;
    private final UserLogic mUserLogic;

    public SettingPresenter(ISettingView view) {
        mView = view;
        mUserLogic = addLogic(LogicFactory.getUserLogic(mAppContext));
    }

    public void executeLogout() {
        // UserLogic is registered through addLogic, so stop() also cancels this logout request.
        mUserLogic.logout(new LogicCallback<Boolean>() {
            @Override
            public void onFinish(Boolean result) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                mView.showErrorView(errMsg);
            }
        });
    }
}
