/*
 * Opens another user's page as the user logged in with 13800000001, using NewUserPageActivity in
 * one test and UserPageActivity in the other, and checks name, posts, articles and following. Each
 * test logs in first, storing the uid that follows() checks. It then builds the page from the
 * intent that Navigator.gotoUserPage started on a bare host activity. Rows are read only after
 * ServerRule.idleUntil sees their view holders bound. Following and unfollowing are checked both
 * on the server and in the page's follower count.
 */
package com.quavovan.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.VoiceDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UserPageActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final RestClient restClient = RestClient.getInstance(app);
    /**
     * Set by each test's login; follows() asks whether this user follows another.
     */
    private long uid;

    /** Runs ButterKnife's re-enabling of clicks, which is static and would outlive the test. */
    @After
    public void enableClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean follows(long otherUid) {
        // Blocks for the server's follow-status list for uid and otherUid and takes its first
        // entry.
        return restClient.getFollowStatus(uid, otherUid).blockingFirst().get(0);
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position not laid out yet, so
        // callers wait for the holder before reading through this.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void newPageShowsTheUserWithPostsAndArticlesAndFollowsThem() throws Exception {
        uid = serverRule.logIn("13800000001").accountInfo.uid;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoUserPage(host, 10002);
        // Only create() has run at this point, so the avatar click below happens before start and
        // resume, while no user has loaded.
        ActivityController<NewUserPageActivity> controller = Robolectric.buildActivity(NewUserPageActivity.class, shadowOf(host).getNextStartedActivity()).create();
        Activity activity = controller.get();
        // the avatar waits for the user
        activity.findViewById(R.id.iv_avatar).performClick();
        controller.start().postCreate(null).resume().visible();
        RecyclerView posts = activity.findViewById(R.id.rv_item_list);
        ServerRule.idleUntil(() -> posts.findViewHolderForAdapterPosition(0) != null);

        assertEquals("晚风朗读", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("晚风", text(posts, 0, R.id.tv_title));
        ViewGroup tabs = activity.findViewById(R.id.tl_tabs);
        // The second tab holds the articles list, which fills on its own and is waited on in turn.
        tabs.getChildAt(1).performClick();
        RecyclerView articles = activity.findViewById(R.id.rv_article_item_list);
        ServerRule.idleUntil(() -> articles.findViewHolderForAdapterPosition(0) != null);
        assertEquals("晚风", text(articles, 0, R.id.tv_article_title));

        activity.findViewById(R.id.vg_follow).performClick();
        // The follow is checked twice: first the server must record it, then the page's follower
        // count must read 1.
        ServerRule.idleUntil(() -> follows(10002));
        ServerRule.idleUntil(() -> "1".equals(((TextView) activity.findViewById(R.id.tv_followed_count)).getText().toString()));

        // Flushes posted main-looper tasks so the earlier follow click does not block the click on
        // the post row.
        shadowOf(Looper.getMainLooper()).idle();
        posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vg_main).performClick();
        assertEquals(VoiceDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageOfAFollowedUserUnfollowsThem() throws Exception {
        uid = serverRule.logIn("13800000001").accountInfo.uid;
        restClient.addUserFollow(10002).blockingFirst();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This overload also passes the user's name, and the page shows it in its header row.
        Navigator.getInstance().gotoUserPage(host, 10002, null, "晚风朗读");
        Activity activity = Robolectric.buildActivity(UserPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView posts = activity.findViewById(R.id.rv_item_list);
        // On this page the user header is adapter position 0, so the first post sits at 1, and
        // both positions must be bound before reading.
        ServerRule.idleUntil(() -> posts.getAdapter().getItemCount() > 1 && posts.findViewHolderForAdapterPosition(1) != null);

        assertEquals("晚风朗读", text(posts, 0, R.id.tv_name));
        // The count is 1 because the follow was added through RestClient before the page opened.
        assertEquals("1", text(posts, 0, R.id.tv_followed_count));
        assertEquals("晚风", text(posts, 1, R.id.tv_title));

        activity.findViewById(R.id.vg_follow).performClick();
        ServerRule.idleUntil(() -> !follows(10002));
        // Unfollowing must bring the header count back to 0.
        ServerRule.idleUntil(() -> "0".equals(text(posts, 0, R.id.tv_followed_count)));
    }
}
