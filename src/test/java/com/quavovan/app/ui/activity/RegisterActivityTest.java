/*
 * Tests registration against the ServerRule test server. One test goes from the login screen to
 * the register screen, asks for an SMS code, reads the code the server issued, and signs up. It
 * then checks the new session and local account, and that Home is told this is a new registration.
 * The other test gives a wrong code and checks that the server's error shows, that the send button
 * can be used again, and that nobody is logged in.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.Screens.click;
import static com.quavovan.app.ui.activity.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.CommonLogic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Types the fields of the register screen; the SMS code is asked for first. */
    private void fill(Activity register, String phone, String password, String code) {
        ((EditText) register.findViewById(R.id.et_write_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.et_write_password)).setText(password);
        ((EditText) register.findViewById(R.id.input_write_phone_code)).setText(code);
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewAccountIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's toolbar action starts RegisterActivity, and the register screen is
        // built from that intent.
        click(login, R.id.tv_toolbar_action);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, started()).setup().get();

        // The phone is typed with spaces, yet the server's code is looked up by digits alone.
        fill(register, "138 0000 0009", "", "");
        click(register, R.id.resend_phone_verify_code_button);
        // The code request runs asynchronously, so the test waits until the server has issued a
        // code for this number.
        ServerRule.idleUntil(() -> serverRule.server.smsCode("13800000009") != null);
        fill(register, "138 0000 0009", "abcdef", serverRule.server.smsCode("13800000009"));
        click(register, R.id.email_sign_in_button);
        ServerRule.idleUntil(register::isFinishing);

        assertTrue(AuthManager.getLoginedUserUid(app) > 10002);
        assertEquals("13800000009", CommonLogic.loadLocalAccount().getMobile());
        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of false means the extra must be present and true.
        assertTrue(home.getBooleanExtra("is_new_register", false));
    }

    @Test
    public void wrongSmsCodeShowsTheServersErrorAndFreesTheSendButton() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView sendCode = register.findViewById(R.id.resend_phone_verify_code_button);
        fill(register, "13800000008", "abcdef", "x");
        click(register, R.id.resend_phone_verify_code_button);
        // Sending the code disables the button, and the test waits for that before signing up.
        ServerRule.idleUntil(() -> !sendCode.isEnabled());
        click(register, R.id.email_sign_in_button);
        // After the failed sign-up the send button is enabled again; waiting for that means the
        // error has been handled.
        ServerRule.idleUntil(sendCode::isEnabled);

        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // No login is saved: the uid reads back as 0.
        assertEquals(0, AuthManager.getLoginedUserUid(app));
    }
}
