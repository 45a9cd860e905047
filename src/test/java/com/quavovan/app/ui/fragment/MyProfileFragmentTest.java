/*
 * Follows the home screen's profile tab from logged out to logged in and back. The test logs in on
 * the server, saves the account locally and posts LoginEvent. It then checks the nickname, the
 * task row and a follower count fetched from the server. Clearing AuthManager and posting
 * LogoutEvent must return the tab to its logged-out state. next() consumes the next started intent
 * on each call.
 */
package com.quavovan.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.LoginEvent;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.logic.CommonLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeActivityTest;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.quavovan.app.ui.activity.user.NewUserPageActivity;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheAccountOnceLoggedInWithCountsFromTheServer() throws Exception {
        HomeActivity home = HomeActivityTest.openHome();
        ((ViewGroup) home.findViewById(R.id.view_main_tabs)).getChildAt(4).performClick();
        View tab = HomeActivityTest.tab(home, 4).getView();
        assertEquals("未登录", text(tab, R.id.tv_nickname));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_task).getVisibility());
        // While logged out, tapping the profile opens LoginActivity.
        tab.findViewById(R.id.rl_account_profile).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        // The user logs in as LoginPresenter keeps a login; then a follower comes.
        server.logIn("13800000001");
        RestClient.getInstance(app).updateAccount("avatarUrl", "https://static.app.example/a.png").blockingFirst();
        // Logging in again returns the account with the avatar just set, and that account is the
        // one saved locally.
        AccountDataEntity user = server.logIn("13800000001");
        UserLogic.saveLocalAccount(new AccountMapper().transform(user));
        // The second number logs in only to follow the first user; the session then switches back.
        server.logIn("13800000002");
        RestClient.getInstance(app).addUserFollow(user.accountInfo.uid).blockingFirst();
        server.logIn("13800000001");
        EventBus.getDefault().post(new LoginEvent());
        // The nickname and task row change as soon as the event is posted, while the follower
        // count arrives later from the server.
        assertEquals("林间读书人", text(tab, R.id.tv_nickname));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_task).getVisibility());
        ServerRule.idleUntil(() -> "1".equals(text(tab, R.id.tv_fans_count)));
        // The fetched count is also written into the local account.
        assertEquals(1, CommonLogic.loadLocalAccount().getFollowersCount());

        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_my_production).performClick();
        Intent production = next();
        assertEquals(NewUserPageActivity.class.getName(), production.getComponent().getClassName());
        // My productions opens the user's own page, identified by uid.
        assertEquals(user.accountInfo.uid, production.getLongExtra("extra_uid", 0));
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.ll_feed_back).performClick();
        // Lets ButterKnife take clicks again (its debounce is reset by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        Intent feedback = next();
        assertEquals(WebPageActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("post", feedback.getStringExtra("method"));
        // The params carry the account's dNo as openid, plus the nickname and avatar URL-encoded.
        assertEquals("openid=" + user.accountInfo.dNo + "&nickname=%E6%9E%97%E9%97%B4%E8%AF%BB%E4%B9%A6%E4%BA%BA"
                + "&avatar=http%3A%2F%2Fstatic.app.example%2Fa.png", feedback.getStringExtra("params"));

        AuthManager.getInstance(app).clear();
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("未登录", text(tab, R.id.tv_nickname));
        // Logging out resets the follower count to 0.
        assertEquals("0", text(tab, R.id.tv_fans_count));
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }
}
