/*
 * Opens password reset from the login screen's link and rejects a malformed phone number with a
 * toast. It then requests a code for a valid number, reads that code from the rule's server, sets
 * a new password and confirms. It checks that the app logs the user in and starts DwbActivity, and
 * that the server accepts the new password.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.Screens.click;
import static com.quavovan.app.ui.activity.Screens.started;
import static com.quavovan.app.ui.activity.Screens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.net.auth.AuthManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resetFromTheLoginScreenSetsTheNewPasswordAndRestartsTheApp() throws Exception {
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.text_forget_password);
        Activity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, started()).setup().get();
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.toobar_home_title)).getText().toString());

        ((EditText) reset.findViewById(R.id.et_write_phone)).setText("2380000000");
        click(reset, R.id.resend_phone_verify_code_button);
        assertEquals(app.getString(R.string.error_invalid_telephone), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.et_write_phone)).setText("13800000002");
        click(reset, R.id.resend_phone_verify_code_button);
        TextView sendCode = reset.findViewById(R.id.resend_phone_verify_code_button);
        // The button is disabled as soon as the code is requested and stays disabled while the
        // countdown runs.
        assertFalse(sendCode.isEnabled());
        ServerRule.idleUntil(() -> "60s".equals(sendCode.getText().toString()));
        assertFalse(sendCode.isEnabled());
        ((EditText) reset.findViewById(R.id.et_write_password)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.input_write_phone_code)).setText(serverRule.server.smsCode("13800000002"));
        click(reset, R.id.email_sign_in_button);
        // Waits for the screen that starts after a successful reset.
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(DwbActivity.class.getName(), startedClass());
        assertEquals(10002, AuthManager.getLoginedUserUid(app));
        // A fresh login with the new password returns the same uid, which shows the password
        // changed on the server.
        assertEquals(10002, RestClient.getInstance(app).login("13800000002", "abcdef").blockingFirst().accountInfo.uid);
    }
}
