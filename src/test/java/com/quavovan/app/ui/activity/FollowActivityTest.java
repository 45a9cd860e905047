/*
 * Follows user 10002 through the user logic, then opens FollowActivity through Navigator twice.
 * The first time it is the follows list of the first account. The second time it is the followers
 * list of the followed account, after logging in as that account. Each screen is built from the
 * intent Navigator started, and open() waits for a row before the nickname is read.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.user.UserPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Navigator needs a set-up activity to start from, and AboutActivity serves only as that
     * caller.
     */
    private final Activity caller = Robolectric.buildActivity(AboutActivity.class).setup().get();
    /**
     * Set inside the callback, which runs asynchronously, so the test waits on it.
     */
    private boolean followed;

    /** The list of the screen the navigator opened, once its first row shows. */
    private RecyclerView open() throws InterruptedException {
        RecyclerView list = Robolectric.buildActivity(FollowActivity.class, Screens.started()).setup().get().findViewById(R.id.list);
        ServerRule.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String firstNickname(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString();
    }

    @Test
    public void followedUserIsListedBothWaysAndOpensItsPage() throws Exception {
        serverRule.logIn("13800000001");
        LogicFactory.getUserLogic(app).updateFollowStatus(10002, true, new LogicCallback<UserFollowResultEntity>() {
            @Override
            public void onFinish(UserFollowResultEntity result) {
                followed = true;
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
        ServerRule.idleUntil(() -> followed);

        Navigator.getInstance().gotoFollows(caller);
        RecyclerView follows = open();
        assertEquals("晚风朗读", firstNickname(follows));
        follows.getChildAt(0).performClick();
        Intent userPage = Screens.started();
        assertEquals(UserPageActivity.class.getName(), userPage.getComponent().getClassName());
        // The user page receives the followed uid as "extra_uid", and 0 is the default when the
        // extra is missing.
        assertEquals(10002, userPage.getLongExtra("extra_uid", 0));

        // Logging in as the followed account reverses the relation, so the follower now appears in
        // the followers list.
        serverRule.logIn("13800000002");
        Navigator.getInstance().gotoFollowers(caller);
        assertEquals("林间读书人", firstNickname(open()));
    }
}
