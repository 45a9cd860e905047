/*
 * Drives the account-security screen through Robolectric for a signed-in user whose local account
 * has no mobile number. It opens the screen from SettingActivity and checks that the WeChat and QQ
 * rows stop at their not-installed toasts. It then binds a new number through BindPhoneActivity,
 * using the SMS code the server issued. Finally it checks both the still-open security screen and
 * a fresh login by that number.
 */
package com.quavovan.app.ui.activity.user;

import static com.quavovan.app.ui.activity.Screens.click;
import static com.quavovan.app.ui.activity.Screens.started;
import static com.quavovan.app.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    /**
     * Provides logIn and the server's smsCode lookup used below.
     */
    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A user without a mobile number, as a WeChat or QQ sign-in leaves one, binds one; binding
     * WeChat or QQ stops at their not-installed branch.
     */
    @Test
    public void phoneIsBoundWithAnSmsCodeAndSocialBindingsNeedTheirApps() throws Exception {
        Account account = new AccountMapper().transform(serverRule.logIn("13800000002"));
        // Clearing the mobile before saving locally is what makes the screen read the phone row as
        // unbound and hide the password row.
        account.setMobile(null);
        UserLogic.saveLocalAccount(account);
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.ll_account_security);
        Activity security = Robolectric.buildActivity(AccountSecurityActivity.class, started()).setup().get();
        // The status texts are read only after the WeChat row becomes enabled.
        ServerRule.idleUntil(() -> security.findViewById(R.id.ll_bind_wechat).isEnabled());
        assertEquals("点击绑定", text(security, R.id.tv_bind_wechat_status));
        assertEquals("未绑定", text(security, R.id.tv_bind_phone_status));
        assertEquals(View.GONE, security.findViewById(R.id.ll_password).getVisibility());

        click(security, R.id.ll_bind_wechat);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(security, R.id.ll_bind_QQ);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        // The phone row leads to BindPhoneActivity, built here from Screens.started().
        click(security, R.id.ll_bind_phone);
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, started()).setup().get();
        ((EditText) bind.findViewById(R.id.et_write_phone)).setText("13800000007");
        click(bind, R.id.resend_phone_verify_code_button);
        // A code exists only once the send request has reached the server, so the test waits for
        // it before typing it in.
        ServerRule.idleUntil(() -> serverRule.server.smsCode("13800000007") != null);
        ((EditText) bind.findViewById(R.id.input_write_phone_code)).setText(serverRule.server.smsCode("13800000007"));
        click(bind, R.id.email_sign_in_button);
        // A successful bind finishes BindPhoneActivity. The security screen, still alive
        // underneath, must then show the number and reveal the password row.
        ServerRule.idleUntil(bind::isFinishing);

        assertEquals("13800000007", text(security, R.id.tv_bind_phone_status));
        assertEquals(View.VISIBLE, security.findViewById(R.id.ll_password).getVisibility());
        // A fresh login with the bound number and password 123456 must reach uid 10002.
        assertEquals(10002, RestClient.getInstance(app).login("13800000007", "123456").blockingFirst().accountInfo.uid);
    }
}
