/*
 * Drives PlayerService under Robolectric without the system starting it. Commands that PlayerUtil
 * sends are queued as started-service intents, and deliverCommands hands them to onStartCommand.
 * The test registers itself on the EventBus, so the latest PlayerEvent and PlayerAutoNextEvent are
 * kept in fields that playing() reads. ShadowMediaPlayer gives every source a fixed length, so
 * advancing the main looper's clock moves a track to its end. start() must run before any play
 * call, and stopPlayer unregisters and pauses after each test.
 */
package com.quavovan.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.event.PlayerAutoNextEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.util.PlayerUtil;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final RestClient restClient = RestClient.getInstance(app);
    /**
     * Set by start(). Both deliverCommands and stopPlayer use it, so every test must call start()
     * first.
     */
    private PlayerService player;
    private PlayerEvent event;
    private PlayerAutoNextEvent autoNext;

    /**
     * EventBus finds these onEvent methods by name once start() registers the test.
     */
    public void onEvent(PlayerEvent event) {
        this.event = event;
    }

    public void onEvent(PlayerAutoNextEvent event) {
        autoNext = event;
    }

    /** The player's notification task (an AsyncTask) runs on the calling thread, so none outlives the test. */
    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Stops the player, dropping the commands not delivered. */
    @After
    public void stopPlayer() {
        EventBus.getDefault().unregister(this);
        // Empties the queue of started services and drops the commands the test never delivered,
        // so only the pause below reaches the player.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        PlayerUtil.pause();
        deliverCommands();
    }

    private void deliverCommands() {
        for (Intent command; (command = shadowOf(app).getNextStartedService()) != null; ) {
            // Each queued intent is delivered in order, always with flags 0 and start id 1.
            player.onStartCommand(command, 0, 1);
        }
    }

    private PostEntity post(long postId) {
        // Fetches the post from the server on each call, so its playedCount includes every report
        // made since the last call.
        return restClient.postInfo(postId, 0, 0).blockingFirst().post;
    }

    private boolean playing(long postId) {
        // True only when the latest event says the player is playing and names this post.
        return event != null && event.isPlaying && event.getPlayingPost().postId == postId;
    }

    private void start() {
        EventBus.getDefault().register(this);
        // Every media source reports a length of 3000 ms, so idling the looper for 3100 ms passes
        // the end of a track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        player = Robolectric.buildService(PlayerService.class).create().get();
    }

    @Test
    public void listPlaysInTurnReportsPlaysAndListeningAndStopsFromItsNotification() throws Exception {
        serverRule.logIn("13800000001");
        start();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        PlayerUtil.play(Arrays.asList(post(1), post(2)), PlayerService.PLAYER_SOURCE_SQUARE);
        deliverCommands();
        ServerRule.idleUntil(() -> playing(1));
        // Waits until the server shows the play count this test expects for post 1.
        ServerRule.idleUntil(() -> post(1).playedCount == 13);
        // Lets two seconds of simulated playback pass before the test checks the task's finish
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ServerRule.idleUntil(() -> restClient.myTasks().blockingFirst().myTasks.get(0).finishCount == 1);
        // The player's notification has id 100. Its content view appears asynchronously, so the
        // test waits for it.
        ServerRule.idleUntil(() -> shadowOf(notifications).getNotification(100).contentView != null);
        assertEquals(R.layout.notification_player, shadowOf(notifications).getNotification(100).contentView.getLayoutId());

        PlayerUtil.pause();
        deliverCommands();
        assertFalse(event.isPlaying);
        PlayerUtil.play();
        deliverCommands();
        ServerRule.idleUntil(() -> playing(1));

        // Broadcasting the next action moves playback from post 1 to post 2 with no command
        // delivered by the test.
        app.sendBroadcast(new Intent("NOTIFY_ACTION_PLAYER_NEXT"));
        ServerRule.idleUntil(() -> playing(2));
        ServerRule.idleUntil(() -> post(2).playedCount == 6);

        app.sendBroadcast(new Intent("NOTIFY_ACTION_PLAYER_CLOSE"));
        ServerRule.idleUntil(() -> !player.isPlaying());
        // Closing also removes notification 100.
        assertNull(shadowOf(notifications).getNotification(100));
    }

    @Test
    public void finishedPostGoesOnThroughItsVoiceRepliesToTheNextVoicePostAndTheLastPauses() throws Exception {
        start();
        PostEntity first = post(1);
        // Post 1 gets the replies 5 and 4, and post 5 is also in the list. The player keeps only
        // two posts of the three, as the size check below shows.
        first.subPosts = Arrays.asList(post(5), post(4));
        PlayerUtil.play(Arrays.asList(first, post(5), post(2)), PlayerService.PLAYER_SOURCE_SQUARE);
        deliverCommands();
        ServerRule.idleUntil(() -> playing(1));
        assertEquals(2, player.getPostList().size());

        // Each 3100 ms step ends the current track: post 1 goes on to its reply, then to the next
        // post, and then the last post ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        ServerRule.idleUntil(() -> playing(1) && event.subPost != null);
        // The reply played after post 1 is 4, not 5, even though 5 comes first in subPosts.
        assertEquals(4, event.subPost.postId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        ServerRule.idleUntil(() -> playing(2));
        // Auto-next reports index 1, which is the place of post 2 in the player's two-post list.
        assertEquals(1, autoNext.index);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        ServerRule.idleUntil(() -> !player.isPlaying());
        // Once the last post ends the player stops, but the latest event still names post 2.
        assertEquals(2, event.getPlayingPost().postId);
    }
}
