/*
 * Robolectric tests for the reply list of a voice post and for publishing a comment. The first
 * test opens post 1's replies, likes the first reply, then goes through the comment screen and
 * checks the new reply on the server and back in the list; the second shows an empty comment is
 * refused with a toast and leaves the server's count alone. The after-hook drains the main looper
 * so click blocking from one test does not carry into the next.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.presentation.navigation.Navigator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceCommentListActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs ButterKnife's re-enabling of clicks, which is static and would outlive the test. */
    @After
    public void enableClicks() {
        // One idle is enough because the re-enable is posted to the main looper after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repliesAreListedLikedAndATextCommentIsPublished() throws Exception {
        // Only the server-side login is done; the returned account is not saved locally in this
        // test.
        serverRule.logIn("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is opened for post 1 with no extra argument; the intent lands on the host's
        // shadow.
        Navigator.getInstance().gotoVoiceCommentList(host, 1, null);
        Activity activity = Robolectric.buildActivity(VoiceCommentListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        // Position 1 must exist and be bound, since it is read as the first reply.
        ServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && list.findViewHolderForAdapterPosition(1) != null);
        TextView firstReply = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content);
        assertEquals("读得真好", firstReply.getText().toString());

        // The reply shown at position 1 is post 4 on the server, as the next check shows.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vg_like).performClick();
        // The like is checked on the server first, then on the bound row, because the label
        // updates later.
        ServerRule.idleUntil(() -> RestClient.getInstance(app).postInfo(4, 0, 0).blockingFirst().post.likedCount == 1);
        ServerRule.idleUntil(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_like_count)).getText().toString()));

        activity.findViewById(R.id.vg_comment).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), publish.getComponent().getClassName());
        Activity comments = Robolectric.buildActivity(CommentsActivity.class, publish).setup().get();
        ((EditText) comments.findViewById(R.id.et_content)).setText("说得真好");
        // Ends the frame begun by the comment click, so the send tap below is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
        comments.findViewById(R.id.tv_toolbar_action).performClick();

        // The comment screen finishes only after its send succeeds.
        ServerRule.idleUntil(comments::isFinishing);
        // The newest sub-post list of post 1 has the new comment first.
        PostEntity added = RestClient.getInstance(app).postSubList(1, 0, 5, null).blockingFirst().newestSubPostsNode.list.get(0);
        assertEquals("说得真好", added.content);
        assertEquals(1, added.parentPostId);
        // The list screen refreshes by itself, and the new reply takes position 1.
        ServerRule.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null && "说得真好".equals(
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)).getText().toString()));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        serverRule.logIn("13800000001");
        // Read before the attempt, so the count after it can be compared.
        PostEntity post = RestClient.getInstance(app).postInfo(1, 0, 0).blockingFirst().post;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoPublishComments(host, post);
        Activity comments = Robolectric.buildActivity(CommentsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        comments.findViewById(R.id.tv_toolbar_action).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(comments.isFinishing());
        // Post 1 keeps its single comment, so nothing was sent.
        assertEquals(1, RestClient.getInstance(app).postInfo(1, 0, 0).blockingFirst().post.cmtCount);
    }
}
