/*
 * Robolectric tests of the settings screen: cache size shown and cleared, logout confirmed through
 * a dialog, and the logged-out state that hides logout and routes account security to login. Each
 * test builds the screen and drives it with the Screens helpers, checking the result in files,
 * local storage and started intents.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.Screens.click;
import static com.quavovan.app.ui.activity.Screens.started;
import static com.quavovan.app.ui.activity.Screens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.CommonLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cacheIsClearedAndConfirmedLogoutForgetsTheUser() throws Exception {
        // The file is created in the app's cache directory so the screen has a non-zero size to
        // report and something to delete.
        File cached = new File(app.getCacheDir(), "cached.bin");
        // 8192 zero bytes is 8 KB, enough for the label to end in "KB" without reading "0KB".
        Files.write(cached.toPath(), new byte[8192]);
        UserLogic.saveLocalAccount(new AccountMapper().transform(serverRule.logIn("13800000001")));
        // Started from an AboutActivity host; started() then takes that intent so the screen opens
        // with it.
        Navigator.getInstance().gotoMyProfileSetting(Robolectric.buildActivity(AboutActivity.class).setup().get());
        Activity setting = Robolectric.buildActivity(SettingActivity.class, started()).setup().get();
        TextView cacheSize = setting.findViewById(R.id.tv_appCacheSize);
        // Both parts are needed: the label may show an empty or zero value before the size is
        // computed.
        ServerRule.idleUntil(() -> cacheSize.getText().toString().endsWith("KB") && !"0KB".contentEquals(cacheSize.getText()));

        click(setting, R.id.ll_clear_cache);
        ServerRule.idleUntil(() -> "0KB".contentEquals(cacheSize.getText()));
        // The label reaching "0KB" alone does not prove deletion, so the file itself is checked.
        assertFalse(cached.exists());

        // Logout is offered only because an account was saved above; the second test shows it
        // hidden otherwise.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.vg_logout).getVisibility());
        click(setting, R.id.btn_logout);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive dialog button starts the logout; the screen finishing marks its end.
        ServerRule.idleUntil(setting::isFinishing);
        assertEquals(0, AuthManager.getLoginedUserUid(app));
        // Logout clears both the authenticated uid (back to 0) and the locally saved account.
        assertNull(CommonLogic.loadLocalAccount());
    }

    @Test
    public void aLoggedOutUserHasNoLogoutAndIsSentToLoginForAccountSecurity() {
        // Built with no intent and no login, so the screen starts in the logged-out state.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.vg_logout).getVisibility());
        click(setting, R.id.ll_account_security);
        assertEquals(LoginActivity.class.getName(), startedClass());
        // The update check goes to the upgrade library and leaves the screen open.
        click(setting, R.id.vg_app_update);
        assertFalse(setting.isFinishing());
    }
}
