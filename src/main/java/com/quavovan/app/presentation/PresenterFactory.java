/*
 * Static factory that pairs each screen's view interface with its presenter: a caller passes the
 * view it implements and gets back a freshly constructed presenter wrapping that view. No state is
 * kept between calls, so each call yields a separate presenter and the methods need no particular
 * calling order.
 */
package com.quavovan.app.presentation;

import com.solderen.module.chat.service.PrivateChatPresenter;
import com.solderen.module.chat.b.ChatView;
import com.quavovan.app.presentation.presenter.AccountSettingPresenter;
import com.quavovan.app.presentation.presenter.EditAvatarPresenter;
import com.quavovan.app.presentation.presenter.FollowPresenter;
import com.quavovan.app.presentation.presenter.ForgetPasswordPresenter;
import com.quavovan.app.presentation.presenter.InteractMessagePresenter;
import com.quavovan.app.presentation.presenter.LoginPresenter;
import com.quavovan.app.presentation.presenter.RegisterPresenter;
import com.quavovan.app.presentation.presenter.SettingPresenter;
import com.quavovan.app.presentation.presenter.SysMessagePresenter;
import com.quavovan.app.view.IFollowView;
import com.quavovan.app.view.IForgetPasswordView;
import com.quavovan.app.view.ILoginView;
import com.quavovan.app.view.IRegisterView;
import com.quavovan.app.view.ISettingView;
import com.quavovan.app.view.ISysMessageView;
import com.quavovan.app.view.IUserIconView;
import com.quavovan.app.view.UICallBackView;

/**
 * Holds only static methods and no fields; each view argument is handed to the presenter's
 * constructor untouched, with no null check at this level.
 */
public class PresenterFactory {
    public static FollowPresenter createFollowPreseter(IFollowView view) {
        return new FollowPresenter(view);
    }

    public static AccountSettingPresenter createAccountSettingPresenter(UICallBackView view){
        return new AccountSettingPresenter(view);
    }

    public static RegisterPresenter createRegisterPresenter(IRegisterView view) {
        return new RegisterPresenter(view);
    }

    public static EditAvatarPresenter createEditAvatarPresenter(IUserIconView view) {
        return new EditAvatarPresenter(view);
    }

    /**
     * This presenter and its view type come from a separate chat module package, yet it is built
     * the same way as the others here.
     */
    public static PrivateChatPresenter createPrivateChatPresenter(ChatView view) {
        return new PrivateChatPresenter(view);
    }

    public static LoginPresenter createLoginPresenter(ILoginView view) {
        return new LoginPresenter(view);
    }

    public static SettingPresenter createSettingPresenter(ISettingView view) {
        return new SettingPresenter(view);
    }

    public static ForgetPasswordPresenter createForgetPasswordPresenter(IForgetPasswordView view) {
        return new ForgetPasswordPresenter(view);
    }

    public static SysMessagePresenter createSysMessagePresenter(ISysMessageView view) {
        return new SysMessagePresenter(view);
    }

    /**
     * Accepts the same view type as the system-message presenter; the int is passed through as
     * given, so which values are valid is decided by the presenter's constructor.
     */
    public static InteractMessagePresenter createInteractMessagePresenter(ISysMessageView view, int type) {
        return new InteractMessagePresenter(view, type);
    }
}
