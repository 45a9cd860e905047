package com.quavovan.app.presentation.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.view.IForgetPasswordView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ForgetPasswordPresenter sends a code only to a mobile number, and a reset logs in with the new
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordPresenterTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /** The view's calls, as "method:argument". */
    private final List<String> calls = new ArrayList<>();
    private final IForgetPasswordView view = (IForgetPasswordView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IForgetPasswordView.class}, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                return null;
            });

    @Test
    public void resetWithSmsCodeLogsInWithNewPassword() throws Exception {
        ForgetPasswordPresenter presenter = PresenterFactory.createForgetPasswordPresenter(view);
        presenter.executeSendSms("2380000000");
        assertEquals(Arrays.asList("showErrorView:" + context.getString(R.string.error_invalid_telephone)), calls);

        presenter.executeSendSms("13800000002");
        ServerRule.idleUntil(() -> calls.size() == 2);
        presenter.executeResetPassword("13800000002", "abcdef", serverRule.server.smsCode("13800000002"));
        ServerRule.idleUntil(() -> calls.size() == 4);

        assertEquals(Arrays.asList("showSendSmsCodeSuccessView", "onStartLogin", "showLoginSuccessView"), calls.subList(1, 4));
        assertEquals(10002, AuthManager.getLoginedUserUid(context));
    }
}
