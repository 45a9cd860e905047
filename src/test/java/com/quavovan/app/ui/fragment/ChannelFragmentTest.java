/*
 * Checks the home screen's channel tab once the client config with its recommended channels has
 * loaded. The tab must list the channels, put the first two in its header and mark recommended
 * rows. It must open ChannelDetailActivity both for a list row and for a header entry.
 * openedChannel reads the opened channel back out of each started intent.
 */
package com.quavovan.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.HomeActivityTest;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheChannelsUnderTheRecommendedTwoAndOpensOne() throws Exception {
        HomeActivity home = HomeActivityTest.openHome();
        // The header's recommended channels come from the client config, so the config must be
        // present before the tab is opened.
        ServerRule.idleUntil(() -> LogicFactory.getApiLogic(app).getClientConfig().recChannels != null);
        ((ViewGroup) home.findViewById(R.id.view_main_tabs)).getChildAt(1).performClick();
        View tab = HomeActivityTest.tab(home, 1).getView();
        RecyclerView list = tab.findViewById(R.id.rv_item_list);
        @SuppressWarnings("unchecked")
        List<ChannelEntity> shown = ((BaseQuickAdapter<ChannelEntity, ?>) list.getAdapter()).getData();
        // More than one child is required because child 0 of the list is not a channel row.
        ServerRule.idleUntil(() -> !shown.isEmpty() && list.getChildCount() > 1);

        assertEquals(Arrays.asList("美文朗读", "诗歌", "故事会", "每周征集"), shown.stream().map(channel -> channel.title).collect(Collectors.toList()));
        assertEquals("#美文朗读", ((TextView) tab.findViewById(R.id.tv_ch_title1)).getText().toString());
        assertEquals("#诗歌", ((TextView) tab.findViewById(R.id.tv_ch_title2)).getText().toString());
        // Child indexes run one ahead of the data: the click below on child 3 opens 故事会, the third
        // channel, while child 1 is 美文朗读, the first channel.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_recommend_tip).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.iv_recommend_tip).getVisibility());

        list.getChildAt(3).performClick();
        assertEquals("故事会", openedChannel().title);
        shadowOf(Looper.getMainLooper()).idle();
        // vg_ch2 is the header's second entry, 诗歌.
        tab.findViewById(R.id.vg_ch2).performClick();
        // Lets ButterKnife take clicks again (its debounce is reset by a posted task).
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("诗歌", openedChannel().title);
    }

    private ChannelEntity openedChannel() {
        // Consumes the next started intent, so each call sees a new one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The channel travels as a Serializable extra under channel_entity.
        return (ChannelEntity) intent.getSerializableExtra("channel_entity");
    }
}
