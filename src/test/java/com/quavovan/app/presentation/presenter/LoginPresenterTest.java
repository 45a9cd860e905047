/*
 * Tests LoginPresenter against a view built as a dynamic proxy that records every call it
 * receives, so each assertion compares the exact sequence of view calls. One test gives invalid
 * input and expects only field errors and no start of a request. The other sends a wrong password
 * to the rule's server, waits for the refusal, and then checks that no user is logged in.
 */
package com.quavovan.app.presentation.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.view.ILoginView;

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
 * LoginPresenter checks the fields before it asks the server, and shows the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /** The view's calls, as "method:argument". */
    private final List<String> calls = new ArrayList<>();
    /**
     * The handler records the method name and, when there are arguments, only the first one. It
     * returns null for every call, so the view's methods are expected to return nothing.
     */
    private final ILoginView view = (ILoginView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ILoginView.class}, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                return null;
            });
    @Test
    public void badPhoneOrShortPasswordIsReportedWithoutRequest() {
        LoginPresenter presenter = PresenterFactory.createLoginPresenter(view);
        // This phone number has ten digits, one fewer than the valid number in the next call. That
        // call carries the second error case, an empty password.
        presenter.executeLogin("1380000000", "123456");
        presenter.executeLogin("13800000001", "");

        // a request would have begun with showStartLoginView
        assertEquals(Arrays.asList("showPhoneErrorView:" + context.getString(R.string.error_invalid_telephone),
                "showPasswordErrorView:" + context.getString(R.string.error_invalid_password)), calls);
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginPresenter presenter = PresenterFactory.createLoginPresenter(view);
        presenter.executeLogin("13800000001", "654321");
        // The reply comes back asynchronously, so the test waits for both the start call and the
        // error call before comparing.
        ServerRule.idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("showStartLoginView", "showErrorView:wrong mobile or password"), calls);
        // A uid of 0 means that no user is logged in.
        assertEquals(0, AuthManager.getLoginedUserUid(context));
    }
}
