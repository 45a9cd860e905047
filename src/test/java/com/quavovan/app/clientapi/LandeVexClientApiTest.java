/*
 * Drives LandeVexClientApi with app links against the test server and checks which screen each
 * link opens, and with which extras, by taking started intents from the shadow application in
 * order. Links that need server data, such as a user looked up by dNo or a channel by id, start
 * their screen only after the answer arrives on the main looper, so those steps wait with
 * idleUntil. The other tests check that a view link sent to HomeActivity goes through
 * SplashActivity unless HomeActivity tops a running task, and how getFullUrl appends login and
 * client parameters.
 */
package com.quavovan.app.clientapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.event.AuditJoinGroupEvent;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.SelectArticleActivity;
import com.quavovan.app.ui.activity.SplashActivity;
import com.quavovan.app.ui.activity.VoiceDetailActivity;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;
import com.quavovan.app.ui.activity.group.GroupsListActivity;
import com.quavovan.app.ui.activity.user.NewUserPageActivity;
import com.quavovan.app.ui.activity.user.UserPageActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandeVexClientApiTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appLinksOpenTheirScreens() throws Exception {
        AccountDataEntity user = server.logIn("13800000001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LandeVexClientApi api = LandeVexClientApi.getInstance();

        // A uid link opens NewUserPageActivity at once, so its intent is there without idling.
        api.handlePreUri(activity, "quavovan://userhome?uid=10002");
        assertEquals(10002L, next(NewUserPageActivity.class).getLongExtra("extra_uid", 0));
        // A dNo link first has the server look up the user's uid, then opens UserPageActivity with
        // that uid, so the test waits for the start.
        api.handlePreUri(activity, "quavovan://userhome?dNo=" + user.accountInfo.dNo);
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(user.accountInfo.uid, next(UserPageActivity.class).getLongExtra("extra_uid", 0));
        api.handlePreUri(activity, "quavovan://channel?channelId=2");
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The channel entity in the intent is the one the server answered for id 2, so its title
        // comes from the server's data.
        assertEquals("诗歌", ((ChannelEntity) next(ChannelDetailActivity.class).getSerializableExtra("channel_entity")).title);
        api.handlePreUri(activity, "quavovan://post?postId=3&subPostId=4");
        Intent post = next(VoiceDetailActivity.class);
        assertEquals(3L, post.getLongExtra("extra_postId", 0));
        assertEquals(4L, post.getLongExtra("extra_sub_postId", 0));
        assertTrue(post.getBooleanExtra("auto_play", false));
        api.handlePreUri(activity, "quavovan://foundgroup");
        next(GroupsListActivity.class);
        api.handlePreUri(activity, "quavovan://recordarticleselect");
        assertEquals(-1L, next(SelectArticleActivity.class).getLongExtra("selected_channel", 0));

        // The audit link opens no screen but posts an AuditJoinGroupEvent with the query values
        // kept as strings, and Audits is registered around that one call only.
        Audits audits = new Audits();
        EventBus.getDefault().register(audits);
        api.handlePreUri(activity, "quavovan://auditjoingroup?groupid=1&memberuid=10002");
        EventBus.getDefault().unregister(audits);
        assertEquals("1", audits.events.get(0).groupId);
        assertEquals("10002", audits.events.get(0).memberuid);

        // Neither the shop link nor a plain https link starts an activity, so after both calls the
        // next started activity is null.
        api.handlePreUri(activity, "quavovan://mhshop");
        api.handlePreUri(activity, "https://static.app.example/");
        assertNull(shadowOf(app).getNextStartedActivity());
        // A room id that is not a number ends in a toast that starts with the failure text instead
        // of opening a room.
        api.handlePreUri(activity, "quavovan://chatliveroom?roomId=none");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("调用失败"));
        // For a channel id the server has no entry for, the lookup error shows a toast and no
        // screen opens.
        api.handlePreUri(activity, "quavovan://channel?channelId=99");
        ServerRule.idleUntil(() -> "无法获取频道信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkGoesThroughSplashUnlessHomeRuns() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quavovan://recordarticleselect"));
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        // With no running task reported, HomeActivity passes the link to SplashActivity instead of
        // handling it itself.
        next(SplashActivity.class);

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeActivity.class);
        // Reporting HomeActivity as the top of a running task makes links open their screens
        // directly, both when the activity is created and through onNewIntent.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, link).setup();
        next(SelectArticleActivity.class);
        home.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("quavovan://foundgroup")));
        next(GroupsListActivity.class);
    }

    @Test
    public void fullUrlAddsTheUserAndClientUnlessGiven() {
        AccountDataEntity user = server.logIn("13800000001");
        Uri plain = Uri.parse(LandeVexClientApi.getFullUrl(app, "https://static.app.example/page"));
        assertEquals(String.valueOf(user.accountInfo.uid), plain.getQueryParameter("uid"));
        assertEquals(user.tokenInfo.token, plain.getQueryParameter("token"));
        assertEquals("2", plain.getQueryParameter("clienttype"));
        assertEquals("1.0", plain.getQueryParameter("clientver"));
        assertEquals("landevex", plain.getQueryParameter("apptype"));

        // Parameters already in the URL keep their values, and only the missing ones, such as the
        // token, are added.
        Uri given = Uri.parse(LandeVexClientApi.getFullUrl(app, "https://static.app.example/page?uid=7&apptype=web"));
        assertEquals("7", given.getQueryParameter("uid"));
        assertEquals("web", given.getQueryParameter("apptype"));
        assertEquals(user.tokenInfo.token, given.getQueryParameter("token"));
    }

    /**
     * The class and its onEvent are public so that EventBus can find the subscriber method by its
     * name and call it.
     */
    public static class Audits {
        final List<AuditJoinGroupEvent> events = new ArrayList<>();

        public void onEvent(AuditJoinGroupEvent event) {
            events.add(event);
        }
    }

    /**
     * Takes the next started intent and fails unless it targets the given screen; if no activity
     * was started, reading the component throws NullPointerException.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
