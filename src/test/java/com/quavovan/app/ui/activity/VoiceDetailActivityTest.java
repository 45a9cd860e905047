/*
 * Robolectric tests for the voice post detail screen: playback, like and follow for another user's
 * post, deleting one's own post, and pinning a reply opened with its post. Before each test a real
 * PlayerService is created and registered as the answer to the screen's bind, so the screen and
 * the test share one player; start commands the app queues are fed to it by hand through
 * deliverPlayerCommands. open starts the screen through Navigator, clicks the menu before the
 * lifecycle is finished, and returns once the author name is shown. The after-hook discards queued
 * commands, pauses the player and drains the main looper.
 */
package com.quavovan.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.service.PlayerService;
import com.quavovan.app.util.PlayerUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class VoiceDetailActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayerService player;

    /** The player the screen binds; its notification task (an AsyncTask) runs on the calling thread. */
    @Before
    public void bindPlayer() {
        // Every media source reports a 60000 ms duration with no preparation delay, so playback
        // can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        player = Robolectric.buildService(PlayerService.class).create().get();
        // Any bindService for PlayerService gets this service's binder, so the player the screen
        // drives is the one the test reads.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), player.onBind(null));
    }

    /**
     * Stops the player, and runs ButterKnife's re-enabling of clicks (static, it would outlive the
     * test).
     */
    @After
    public void stopPlayer() {
        // Drops commands left over from the test, so only what PlayerUtil.pause queues reaches the
        // player below.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        PlayerUtil.pause();
        deliverPlayerCommands();
        // Runs ButterKnife's delayed re-enable so the next test's first click counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * postId picks the post; a non-zero subPostId names a reply to pin.
     */
    private VoiceDetailActivity open(long postId, long subPostId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoVoiceDetail(host, postId, subPostId, false);
        ActivityController<VoiceDetailActivity> controller = Robolectric.buildActivity(VoiceDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).create();
        VoiceDetailActivity activity = controller.get();
        // the menu waits for the post
        activity.findViewById(R.id.iv_more).performClick();
        // The same steps setup() would run, split so the menu click above can happen while the
        // screen is only created.
        controller.start().postCreate(null).resume().visible();
        // An author name means the post has loaded.
        ServerRule.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_author)).length() > 0);
        return activity;
    }

    private void deliverPlayerCommands() {
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            // Delivered as the system would, with flags 0 and start id 1, since Robolectric only
            // records started services.
            player.onStartCommand(command, 0, 1);
        }
    }

    private PostEntity serverPost(long postId) {
        // Blocks on the first result, so the server state is read after any earlier request.
        return RestClient.getInstance(app).postInfo(postId, 0, 0).blockingFirst().post;
    }

    @Test
    public void otherUsersPostPlaysAndIsLikedAndItsAuthorFollowed() throws Exception {
        long uid = serverRule.logIn("13800000001").accountInfo.uid;
        VoiceDetailActivity activity = open(2, 0);
        assertEquals("晚风朗读", ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());

        // Opening the post queues a play command; delivering it starts playback.
        deliverPlayerCommands();
        ServerRule.idleUntil(player::isPlaying);
        assertEquals(2, player.getPostList().get(0).postId);
        // Playback also raises the server's play count, to 6 here.
        ServerRule.idleUntil(() -> serverPost(2).playedCount == 6);
        // Advances the main looper clock so the progress label moves from its starting value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView time = activity.findViewById(R.id.tv_play_time);
        ServerRule.idleUntil(() -> !"00:00/00:03".equals(time.getText().toString()));
        activity.findViewById(R.id.iv_play).performClick();
        // The play button toggles to pause only once its command reaches the player.
        deliverPlayerCommands();
        assertFalse(player.isPlaying());

        TextView liked = activity.findViewById(R.id.tv_liked_count);
        // Ends the frame of the previous click so ButterKnife accepts this one.
        shadowOf(Looper.getMainLooper()).idle();
        liked.performClick();
        ServerRule.idleUntil(() -> "1".equals(liked.getText().toString()));
        assertEquals(1, serverPost(2).likedCount);
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap undoes the like: the label returns to "0" and the server count to 0.
        liked.performClick();
        ServerRule.idleUntil(() -> "0".equals(liked.getText().toString()));
        assertEquals(0, serverPost(2).likedCount);

        View follow = activity.findViewById(R.id.iv_follow);
        ServerRule.idleUntil(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        // The follow is checked on the server for the logged-in uid and 10002.
        ServerRule.idleUntil(() -> RestClient.getInstance(app).getFollowStatus(uid, 10002).blockingFirst().get(0));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_more).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // Delete is hidden for someone else's post.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void ownPostIsDeletedFromTheMenu() throws Exception {
        serverRule.logIn("13800000001");
        VoiceDetailActivity activity = open(1, 0);

        activity.findViewById(R.id.iv_more).performClick();
        View delete = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete);
        // For post 1, the logged-in user's own post, delete is offered.
        assertEquals(View.VISIBLE, delete.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        delete.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        ServerRule.idleUntil(activity::isFinishing);
        // The map yields false if post 1 is still returned, and the error case yields true, so the
        // check passes only when the server no longer has it.
        assertTrue(RestClient.getInstance(app).postInfo(1, 0, 0).map(result -> false).onErrorReturnItem(true).blockingFirst());
    }

    @Test
    public void replyOpenedWithItsPostIsPinnedAboveTheHotAndNewestReplies() throws Exception {
        serverRule.logIn("13800000001");
        RestClient restClient = RestClient.getInstance(app);
        // Post 4 is liked before the reply exists.
        restClient.postLike(4, 1).blockingFirst();
        PostEntity reply = new PostEntity();
        reply.parentPostId = 1;
        reply.content = "再听一遍";
        // A reply to post 1, created through the server, whose id is then opened as the pinned
        // reply.
        long replyId = restClient.channelPost(reply, 0).blockingFirst().postId;
        VoiceDetailActivity activity = open(1, replyId);
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        // More than three rows means the pinned reply and both sections have been filled.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() > 3);

        List<PostEntity> rows = ((BaseQuickAdapter<PostEntity, ?>) list.getAdapter()).getData();
        // Post 4 appears twice: once in the hot section and once in the newest section, below the
        // pinned reply.
        assertEquals(Arrays.asList(replyId, 4L, 4L), Arrays.asList(rows.get(0).postId, rows.get(1).postId, rows.get(2).postId));
        // The pinned row carries no section header, while the next two name their sections.
        assertFalse(rows.get(0).needShowClass);
        assertEquals(activity.getString(R.string.voice_class_hot), rows.get(1).showClassName);
        assertEquals(activity.getString(R.string.voice_class_newest), rows.get(2).showClassName);
    }
}
