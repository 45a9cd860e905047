/*
 * Drives the login screen against the ServerRule test server. One test asks for a login-only
 * screen while logged out, signs in by phone, and then checks the saved session and account along
 * with the two screens that get started. The other test checks that the WeChat and QQ buttons only
 * show a toast when those apps are absent. Started intents are read through Screens.started and
 * startedClass.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.Screens.click;
import static com.quavovan.app.ui.activity.Screens.started;
import static com.quavovan.app.ui.activity.Screens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.CommonLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.wallet.PayHistoryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * A screen marked @NeedLogin sends a logged-out user to log in, and opens once the login is
     * done.
     */
    @Test
    public void phoneLoginFromAScreenThatNeedsLoginOpensHomeAndThatScreen() throws Exception {
        // Any running activity will do as the caller; while logged out, the request for the pay
        // history screen starts LoginActivity instead.
        Navigator.getInstance().gotoPayHistory(Robolectric.buildActivity(AboutActivity.class).setup().get());
        Intent loginIntent = started();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // The phone login form has to be opened before its fields are filled.
        click(login, R.id.vg_phone_login);
        ((EditText) login.findViewById(R.id.et_write_phone)).setText("13800000001");
        // The login button stays disabled while only the phone is typed, and it enables once a
        // password is there too.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        click(login, R.id.login_button);
        // The login call goes to the test server, so the test waits until the screen finishes on
        // success.
        ServerRule.idleUntil(login::isFinishing);

        // The uid and the mobile number are read back from local storage, which proves the
        // server's answer was saved.
        assertEquals(10001, AuthManager.getLoginedUserUid(RuntimeEnvironment.getApplication()));
        assertEquals("13800000001", CommonLogic.loadLocalAccount().getMobile());
        // the most recent first: the remembered screen opens above Home
        assertEquals(PayHistoryActivity.class.getName(), startedClass());
        assertEquals(HomeActivity.class.getName(), startedClass());
    }

    @Test
    public void weChatAndQqLoginSayTheAppIsNotInstalled() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.vg_wechat_login);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        click(login, R.id.vg_QQ_login);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        // Neither missing app closes the screen.
        assertFalse(login.isFinishing());
    }
}
