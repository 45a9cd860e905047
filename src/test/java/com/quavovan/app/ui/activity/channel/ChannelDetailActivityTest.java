/*
 * Drives the channel detail screen end to end. Posts are seeded over the REST client, the intent
 * the Navigator starts is handed to a fresh ChannelDetailActivity, and the assertions read the
 * list's header row and its adapter. The screen loads asynchronously, so each step polls with
 * ServerRule.idleUntil before it reads any view. A second case checks that an unknown channel id
 * stops at a toast and starts no screen.
 */
package com.quavovan.app.ui.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.VoiceDetailActivity;
import com.quavovan.app.ui.activity.group.GroupsListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void channelOpenedByIdShowsItsPostsPageByPageAndOpensOne() throws Exception {
        serverRule.logIn("13800000001");
        // Ten new posts fill the first page exactly, since the adapter data is asserted at 10
        // below. Only scrolling to the end then loads an eleventh entry, the channel's earlier
        // post.
        for (int i = 0; i < 10; i++) {
            PostEntity post = new PostEntity();
            post.channelId = 1;
            post.resourceType = 2;
            RestClient.getInstance(app).channelPost(post, 2).blockingFirst();
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoChannelDetail(host, 1L);
        // The Navigator starts the screen only after an asynchronous step, so the test waits until
        // an intent is queued on the host before building the activity from it.
        ServerRule.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        // A count above 1 means the header at position 0 and at least one post row have both been
        // bound.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() > 1);

        assertEquals("美文朗读", ((TextView) list.getChildAt(0).findViewById(R.id.tv_channel_title)).getText().toString());
        // the channel's ad shows in the header's banner and opens its link
        ViewGroup banner = list.getChildAt(0).findViewById(R.id.banner);
        // The banner's first child is a container of pages, and clicking needs at least one page
        // to exist.
        ServerRule.idleUntil(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.vg_banner).getVisibility());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(GroupsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The adapter data excludes the header, so 10 posts correspond to an item count of 11.
        assertEquals(10, ((ChannelDetailActivity.ItemListAdapter) list.getAdapter()).getData().size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Adapter position 11 is the header plus data index 10. The eleventh post must be both
        // loaded and laid out before its view holder exists to be clicked.
        ServerRule.idleUntil(() -> ((ChannelDetailActivity.ItemListAdapter) list.getAdapter()).getData().size() == 11
                && list.findViewHolderForAdapterPosition(11) != null);
        PostEntity seeded = ((ChannelDetailActivity.ItemListAdapter) list.getAdapter()).getData().get(10);
        assertEquals("第一次朗读，请多指教", seeded.content);

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison with the real post id.
        assertEquals(seeded.postId, detail.getLongExtra("extra_postId", 0));
    }

    @Test
    public void unknownChannelOpensNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Channel 99 is not known to the server.
        Navigator.getInstance().gotoChannelDetail(host, 99L);
        ServerRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("无法获取频道信息", ShadowToast.getTextOfLatestToast());
        // Null means the failed lookup launched no screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
