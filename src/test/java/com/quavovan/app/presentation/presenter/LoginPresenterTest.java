package com.quavovan.app.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.logic.CommonLogic;
import com.quavovan.app.presentation.PresenterFactory;
import com.quavovan.app.view.ILoginView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LoginPresenter checks the fields before it asks the server, and keeps a login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /** The view's calls, as "method:argument". */
    private final List<String> calls = new ArrayList<>();
    private final ILoginView view = (ILoginView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ILoginView.class}, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                return null;
            });
    private boolean loggedIn;

    public void onEvent(LoginEvent event) {
        loggedIn = true;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void badPhoneOrShortPasswordIsReportedWithoutRequest() {
        LoginPresenter presenter = PresenterFactory.createLoginPresenter(view);
        presenter.executeLogin("1380000000", "123456");
        presenter.executeLogin("13800000001", "");

        // a request would have begun with showStartLoginView
        assertEquals(Arrays.asList("showPhoneErrorView:" + context.getString(R.string.error_invalid_telephone),
                "showPasswordErrorView:" + context.getString(R.string.error_invalid_password)), calls);
    }

    @Test
    public void rightLoginKeepsAccountAndWrongPasswordShowsError() throws Exception {
        EventBus.getDefault().register(this);
        LoginPresenter presenter = PresenterFactory.createLoginPresenter(view);
        presenter.executeLogin("13800000001", "654321");
        ServerRule.idleUntil(() -> calls.size() == 2);
        assertEquals(Arrays.asList("showStartLoginView", "showErrorView:wrong mobile or password"), calls);
        assertEquals(0, AuthManager.getLoginedUserUid(context));

        presenter.executeLogin("13800000001", "123456");
        ServerRule.idleUntil(() -> calls.size() == 4);
        assertEquals("showLoginSuccessView:false", calls.get(3));
        assertTrue(loggedIn);
        assertTrue(AuthManager.getLoginedUserUid(context) > 0);
        assertTrue(AuthManager.getToken(context) != null);
        assertEquals("林间读书人", CommonLogic.loadLocalAccount().getNickName());
    }
}
