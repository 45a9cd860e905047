/*
 * Opens HomeActivity as the splash screen does and checks its tab bar. It checks which fragment
 * each tab shows, the toolbar title, and the message tab's unread mark, which follows login, a
 * push broadcast and logout. A second test recreates the screen to check that the chosen tab
 * survives, and presses back to check the double-press exit. openHome and tab are public and
 * static so other tests can reuse them. Tabs are found by the tag "main_tab_" plus their index.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.ui.fragment.ChannelFragment;
import com.quavovan.app.ui.fragment.RecommendFragment;

import de.greenrobot.event.EventBus;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsSwitchAndMarkWhatArrivesForTheUser() throws Exception {
        // The two accounts log in in turn, and the second follows the first. The first then logs
        // in again, so home opens as the followed user.
        long uid = server.logIn("13800000001").accountInfo.uid;
        long follower = server.logIn("13800000002").accountInfo.uid;
        RestClient.getInstance(app).addUserFollow(uid).blockingFirst();
        server.logIn("13800000001");
        HomeActivity home = openHome();
        ViewGroup tabs = home.findViewById(R.id.view_main_tabs);
        TextView title = home.findViewById(R.id.toobar_home_title);
        assertTrue(tab(home, 0) instanceof RecommendFragment);
        assertEquals("Quavovan", title.getText().toString());

        EventBus.getDefault().post(new LoginEvent());
        // After login, the message tab shows a dot mark before any count is known.
        ServerRule.idleUntil(() -> "消息 \u25CF".equals(text(tabs, 3)));
        // A message from the follower as a JSON array. It is Base64-encoded into the "content"
        // extra of the push broadcast below.
        String json = "[{\"baseType\":2,\"subType\":1,\"msg\":{\"msgId\":\"9\",\"senderUid\":" + follower
                + ",\"senderNickname\":\"晚风朗读\",\"content\":\"你好\",\"createTime\":1000}}]";
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("content", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
        shadowOf(Looper.getMainLooper()).idle();
        // Each test's application adds a push listener, so the count is read from the store.
        int unread = RepositoryFactory.createConversationRepository().getUnReadCount(uid);
        assertTrue(unread > 0);
        // The tab shows the stored unread count after its label.
        assertEquals("消息 " + unread, text(tabs, 3));

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs shows the channel fragment and hides the recommend fragment without
        // removing it.
        assertTrue(tab(home, 1) instanceof ChannelFragment && tab(home, 1).isVisible());
        assertTrue(tab(home, 0).isHidden());
        assertEquals("频道", title.getText().toString());

        home.findViewById(R.id.iv_add).performClick();
        // Lets ButterKnife take clicks again (its debounce is reset by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        Intent select = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectArticleActivity.class.getName(), select.getComponent().getClassName());
        // The add button opens article selection with -1 as the selected channel.
        assertEquals(-1L, select.getLongExtra("selected_channel", 0));

        // The stored login is cleared before the logout event is posted, so the screen finds no
        // user when it reacts.
        AuthManager.getInstance(app).clear();
        EventBus.getDefault().post(new LogoutEvent());
        // Logout removes the mark and shows the first tab again.
        assertEquals("消息", text(tabs, 3));
        assertFalse(tab(home, 0).isHidden());
    }

    @Test
    public void keepsItsTabWhenRecreatedAndLeavesOnASecondBack() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewGroup) controller.get().findViewById(R.id.view_main_tabs)).getChildAt(4).performClick();
        HomeActivity home = controller.recreate().get();
        assertTrue(tab(home, 4).isVisible());
        assertTrue(tab(home, 0).isHidden());

        home.onBackPressed();
        // The first back press shows a toast instead of leaving.
        assertEquals("双击回退退出程序", ShadowToast.getTextOfLatestToast());
        // Three seconds pass, so the next press counts as a new first press and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertNull(shadowOf(app).getNextStartedActivity());
        // A second press within the window starts the launcher's home intent, and the activity
        // does not finish itself.
        home.onBackPressed();
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }

    /**
     * Home as the splash screen opens it.
     */
    public static HomeActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The splash screen is set up with storage already granted, and home is built from the
        // intent the splash screen started.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    public static Fragment tab(HomeActivity home, int index) {
        return home.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    private static String text(ViewGroup tabs, int index) {
        return ((TextView) tabs.getChildAt(index)).getText().toString();
    }
}
