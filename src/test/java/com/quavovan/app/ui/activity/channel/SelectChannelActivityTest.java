/*
 * Checks the channel picker started for a result. The Navigator's request code comes back
 * unchanged, and the list's first row holds the recommended channels in a nested ListView while
 * the remaining channels follow as ordinary rows. Tapping one row and then the publish control
 * returns the chosen ChannelEntity with RESULT_OK.
 */
package com.quavovan.app.ui.activity.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.common.CommonIntentExtra;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.presentation.navigation.Navigator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectChannelActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    /** Runs ButterKnife's re-enabling of clicks, which is static and would outlive the test. */
    @After
    public void enableClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recommendedChannelsHeadTheOthersAndTheChosenOneIsReturned() throws Exception {
        serverRule.logIn("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.getInstance().gotoSelectChannel(host, CommonIntentExtra.SELECT_CHANNEL);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CommonIntentExtra.SELECT_CHANNEL, request.requestCode);
        Activity activity = Robolectric.buildActivity(SelectChannelActivity.class, request.intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_channel_list);
        // Both the header at position 0 and the first ordinary row at position 1 must be laid out
        // before either is read.
        ServerRule.idleUntil(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(1) != null);

        // Two items: the recommended header and a single other channel.
        assertEquals(2, list.getAdapter().getItemCount());
        ListView recommended = list.getChildAt(0).findViewById(R.id.lv_top_item_list);
        assertEquals(2, recommended.getAdapter().getCount());
        assertEquals("美文朗读", ((TextView) list.getChildAt(0).findViewById(R.id.tv_channel)).getText().toString());
        TextView other = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("故事会", other.getText().toString());

        // This selects that row's channel. The publish click that follows sends the selection back
        // as the result.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.rl_publish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The selected channel, id 3, comes back serialized under channel_entity.
        assertEquals(3, ((ChannelEntity) shadowOf(activity).getResultIntent().getSerializableExtra("channel_entity")).id);
    }
}
