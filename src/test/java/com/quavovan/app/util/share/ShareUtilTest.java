/*
 * Logs in through ServerRule, fetches post 1 with RestClient and shares it twice to
 * SHARE_MEDIA.WEIXIN from a bare Activity. The first share runs with no app able to take a
 * plain-text ACTION_SEND, the second after such an app is registered in Robolectric's package
 * manager. Each time the test checks the toast, and for the second it reads the text of the
 * chooser's inner intent. It then waits for the callback and checks that the server's task with id
 * 23 counts one finished share.
 */
package com.quavovan.app.util.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.task.TaskEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.logic.LogicCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A post goes to the share chooser as its title, reader and page; the server counts a share only
 * when one was made.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sharedPostGoesToTheChooserAndIsCounted() throws Exception {
        // The same uid is used to load the post and as the sharer.
        long uid = server.logIn("13800000001").accountInfo.uid;
        PostEntity post = RestClient.getInstance(app).postInfo(1, uid, 0).blockingFirst().post;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PostShareResultEntity> shares = new ArrayList<>();
        // Errors are ignored, so a failed count shows only as the list never reaching one entry at
        // the wait below.
        LogicCallback<PostShareResultEntity> callback = new LogicCallback<PostShareResultEntity>() {
            @Override
            public void onFinish(PostShareResultEntity result) {
                shares.add(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        };

        ShareUtil.sharePost(SHARE_MEDIA.WEIXIN, activity, post, uid, callback);
        // With nothing able to receive the share, ShareUtil toasts "share failed" and starts no
        // activity.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // An invented component, given a filter for ACTION_SEND with CATEGORY_DEFAULT and
        // text/plain, is what lets the share intent resolve on the second try.
        ComponentName target = new ComponentName("com.example.chat", "com.example.chat.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(target, filter);
        ShareUtil.sharePost(SHARE_MEDIA.WEIXIN, activity, post, uid, callback);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. Its EXTRA_TEXT holds the title in 《》,
        // the author and the reader's nickname on separate lines, and ends with the share page for
        // post 1.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("《" + post.bragiArticle.title + "》\n作者:" + post.bragiArticle.author + "\n朗读:" + post.nickName));
        assertTrue(text, text.endsWith("\nhttps://static.media.example/h5/bragi/index.html#/share/read/1"));

        // The callback runs only after the server answers, so the task list is read after it.
        ServerRule.idleUntil(() -> shares.size() == 1);
        TaskEntity shareTask = null;
        // Keeps the last task whose id is 23. If none exists, shareTask stays null and the final
        // assertion throws NullPointerException.
        for (TaskEntity task : RestClient.getInstance(app).myTasks().blockingFirst().myTasks) {
            shareTask = task.id == 23 ? task : shareTask;
        }
        // A count of 1, not 2, shows that the first attempt, which found no target, was not
        // counted.
        assertEquals(1, shareTask.finishCount);
    }
}
