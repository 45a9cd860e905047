/*
 * Drives the home screen's recommended feed under Robolectric against the ServerRule's server. It
 * logs a user in, publishes nine readings through RestClient, opens HomeActivity and reads the
 * posts held by its list's BaseQuickAdapter. It then checks the first page of ten posts with the
 * newest on top, that the banner's first ad starts SelectArticleActivity, and that loading the
 * next page after one more reading leaves 12 distinct posts. Last, it checks that tapping the
 * first post row opens VoiceDetailActivity with that post's id.
 */
package com.quavovan.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeActivityTest;
import com.quavovan.app.ui.activity.SelectArticleActivity;
import com.quavovan.app.ui.activity.VoiceDetailActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheFeedLoadsMoreWithoutRepeatsAndOpensAPost() throws Exception {
        server.logIn("13800000001");
        // Holds the postId of the last reading published, which the feed must show first.
        long newest = 0;
        for (int i = 0; i < 9; i++) {
            newest = publishReading();
        }
        HomeActivity home = HomeActivityTest.openHome();
        RecyclerView list = home.findViewById(R.id.rv_item_list);
        @SuppressWarnings("unchecked")
        List<PostEntity> shown = ((BaseQuickAdapter<PostEntity, ?>) list.getAdapter()).getData();
        // Only nine readings were published, yet ten posts are awaited, so the tenth is a post the
        // server already had.
        ServerRule.idleUntil(() -> shown.size() == 10);
        assertEquals(newest, shown.get(0).postId);

        // The banner header is 150dp tall and its ad opens the ad's link.
        ViewGroup banner = home.findViewById(R.id.banner);
        // The banner's pages are filled after the fragment loads, so clicking before a child
        // exists would find nothing.
        ServerRule.idleUntil(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        assertTrue(banner.getHeight() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so the check on the detail intent
        // later sees only the post click.
        assertEquals(SelectArticleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A new reading moves the feed on by one, so the next page repeats one already shown.
        publishReading();
        // An offset far beyond the list's height scrolls to its end, which makes the adapter load
        // the next page.
        list.scrollBy(0, 100000);
        ServerRule.idleUntil(() -> shown.size() == 12);
        // Collecting the postIds into a set and finding 12 of them shows the post repeated by the
        // shifted feed was not added a second time.
        assertEquals(12, shown.stream().map(post -> post.postId).collect(Collectors.toSet()).size());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 1, not 0, because position 0 is the banner header, so position 1 is
        // shown.get(0).
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        assertEquals(shown.get(0).bragiArticle.title, ((TextView) first.itemView.findViewById(R.id.tv_title)).getText().toString());
        first.itemView.findViewById(R.id.vg_main).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes the check fail if the intent carries no "extra_postId".
        assertEquals(newest, detail.getLongExtra("extra_postId", 0));
    }

    /**
     * Posts a reading of article 1 to channel 1, with an audio file served by the rule's server.
     * It blocks on the first response and returns the new post's id.
     */
    private long publishReading() {
        PostEntity post = new PostEntity();
        post.channelId = 1;
        post.articleId = 1;
        post.resourceUrl = server.server.url() + "/files/bgm_1.mp3";
        return RestClient.getInstance(app).channelPost(post, 2).blockingFirst().postId;
    }
}
