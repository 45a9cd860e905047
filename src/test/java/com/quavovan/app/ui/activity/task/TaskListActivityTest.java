/*
 * Walks the task list. A share task is completed by sharing a cached image through a registered
 * share target, and its reward is claimed on a reopened list. Two sign-ins through TaskLogic are
 * then compared before the wallet is read. The h800dp qualifier makes the screen tall enough to
 * lay out every row used here. signIns receives each sign-in callback's outcome and is polled by
 * idleUntil.
 */
package com.quavovan.app.ui.activity.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.TaskLogic;
import com.quavovan.app.ui.activity.HomeActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class TaskListActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Slot 0 is the first sign-in and slot 1 the second. Each holds "+reward" on success or the
     * error message.
     */
    private final String[] signIns = new String[2];

    /** The button of the task row at position (after the section head), once the list shows text. */
    private static TextView taskButton(TaskListActivity activity, int position, String text) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        // getChildAt indexes laid-out children, which match these positions only while the list
        // shows its top. Waiting on the text also confirms the task's state.
        ServerRule.idleUntil(() -> list.getChildCount() > position
                && text.contentEquals(((TextView) list.getChildAt(position).findViewById(R.id.btn_do_task)).getText()));
        return list.getChildAt(position).findViewById(R.id.btn_do_task);
    }

    private void signIn(TaskLogic logic, int index) {
        logic.signIn(new LogicCallback<SignInEntity>() {
            @Override
            public void onFinish(SignInEntity result) {
                signIns[index] = "+" + result.rewardCount;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                signIns[index] = errMsg;
            }
        });
    }

    @Test
    public void sharingTheImageFinishesTheTaskWhoseRewardGoesToTheWallet() throws Exception {
        serverRule.logIn("13800000001");
        new File(Storage.DIRECTORY_CACHE_IMAGES).mkdirs();
        // The share task expects this image to exist in the image cache directory.
        new File(Storage.DIRECTORY_CACHE_IMAGES, "recordLesson.jpg").createNewFile();
        ResolveInfo shareApp = new ResolveInfo();
        shareApp.activityInfo = new ActivityInfo();
        shareApp.activityInfo.packageName = "com.example.share";
        shareApp.activityInfo.name = "com.example.share.ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), shareApp);

        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        // Row 1's button leads to HomeActivity and finishes nothing here.
        taskButton(activity, 1, "去完成").performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Posted main-looper work is drained before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        taskButton(activity, 4, "去完成").performClick();
        // Row 4 is the share task, and the list finishes once the share is reported done.
        ServerRule.idleUntil(activity::isFinishing);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());

        // A fresh list reloads task state from the server, so row 4 now offers the claim.
        TaskListActivity again = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        taskButton(again, 4, "领取").performClick();
        // This waits until the claimed task shows as done.
        taskButton(again, 4, "已完成");
        assertEquals("恭喜你领取了0.50零钱", ShadowToast.getTextOfLatestToast());

        TaskLogic logic = new TaskLogic(app);
        signIn(logic, 0);
        ServerRule.idleUntil(() -> signIns[0] != null);
        signIn(logic, 1);
        // The second sign-in starts only after the first callback. The same day's repeat then
        // returns an error message instead of a reward.
        ServerRule.idleUntil(() -> signIns[1] != null);
        assertEquals("+5", signIns[0]);
        assertEquals("already signed in today", signIns[1]);
        WalletDetailEntity wallet = RestClient.getInstance(app).walletDetail().blockingFirst();
        // The toast's 0.50 is stored as money 50, in hundredths. Coin 605 includes the 5 from the
        // one successful sign-in.
        assertEquals(50, wallet.money);
        assertEquals(605, wallet.coin);
    }
}
