/*
 * Walks from SettingActivity to AboutActivity and then to SystemSettingActivity, building each
 * screen from the intent the previous one started. It checks that switching the API there sets
 * ApiLogic.isApiDebug, posts ApiChangedEvent, clears the login and starts LoginActivity. The test
 * registers on the EventBus so onEvent can flag the event. The After method unregisters it and
 * resets the static flag so later tests use the release API.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.Screens.click;
import static com.quavovan.app.ui.activity.Screens.started;
import static com.quavovan.app.ui.activity.Screens.startedClass;
import static com.quavovan.app.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.CompoundButton;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.ApiChangedEvent;
import com.quavovan.app.logic.ApiLogic;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by onEvent when EventBus delivers an ApiChangedEvent.
     */
    private boolean apiChanged;

    public void onEvent(ApiChangedEvent event) {
        apiChanged = true;
    }

    @After
    public void backToTheReleaseApi() {
        EventBus.getDefault().unregister(this);
        // isApiDebug is static and outlives this test, so it is put back here.
        ApiLogic.isApiDebug = false;
    }

    /**
     * The agreement is a page of the app's own; the tenth tap on the page opens the system
     * settings, and switching the API there logs the user out and asks for a new login.
     */
    @Test
    public void tenTapsOpenSystemSettingsWhoseApiSwitchLogsOut() throws Exception {
        serverRule.logIn("13800000001");
        EventBus.getDefault().register(this);
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.ll_about);
        Activity about = Robolectric.buildActivity(AboutActivity.class, started()).setup().get();
        assertEquals("设置", text(setting, R.id.toobar_home_title));
        assertEquals("关于", text(about, R.id.toobar_home_title));
        // Only the start of the version text is checked, because the rest depends on the build.
        assertTrue(text(about, R.id.build_version).startsWith("1.0  "));
        click(about, R.id.tv_agreement);
        // started() takes the agreement's intent off the queue, so the tap loop below begins with
        // an empty queue.
        assertEquals("file:///android_asset/agreement.html", started().getStringExtra("url"));
        // Opening and closing the asset makes the test fail if the page's file is not among the
        // assets.
        about.getAssets().open("agreement.html").close();
        for (int i = 0; i < 10; i++) {
            // The queue is checked before each tap, so the first nine taps start nothing and only
            // the tenth starts an activity.
            assertNull(shadowOf(app).peekNextStartedActivity());
            click(about, R.id.main_content);
        }

        Activity system = Robolectric.buildActivity(SystemSettingActivity.class, started()).setup().get();
        assertEquals("系统设置", text(system, R.id.toobar_home_title));
        CompoundButton api = system.findViewById(R.id.sbtn_api);
        assertFalse(api.isChecked());
        api.performClick();
        // Waits until the settings screen finishes itself after the switch.
        ServerRule.idleUntil(system::isFinishing);
        assertTrue(apiChanged);
        assertTrue(ApiLogic.isApiDebug);
        assertEquals(0, AuthManager.getLoginedUserUid(app));
        assertEquals(LoginActivity.class.getName(), startedClass());
    }
}
