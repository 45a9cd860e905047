/*
 * Tests the publish screen against the ServerRule test server. The screen opens with a freshly
 * written 2 s WAV, and every MediaPlayer reports 2000 ms. Setup waits for the default channel
 * label before any test acts, and teardown unregisters the screen from EventBus. The tests check
 * the cover rule for readings and for replies, and that a camera result survives a recreate. The
 * last test follows the full path: text, channel and a picked cover are entered, PostService is
 * run by hand, the post is read back from the server, and the success screen shares and goes home.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.SelectArticleActivityTest.click;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.logIn;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.service.PostService;
import com.quavovan.app.ui.activity.channel.SelectChannelActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordPublishActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The controller is kept so a test can recreate the screen.
     */
    private ActivityController<RecordPublishActivity> screen;
    private RecordPublishActivity publish;

    @Before
    public void openThePublishScreen() throws Exception {
        logIn(serverRule);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // 88200 frames at 44100 Hz is two seconds, which matches the reported 2000 ms.
        String wav = RecordTuningActivityTest.wav(folder.newFile("reading.wav"), 88200, 8000);
        ArticleEntity article = new ArticleEntity();
        article.id = 1;
        article.title = "清晨的小巷";
        BGMEntity bgm = new BGMEntity();
        bgm.id = 2;
        Navigator.getInstance().gotoRecordPublish(Robolectric.buildActivity(Activity.class).setup().get(), 0, 0, article,
                "ABC", wav, 0, 2, bgm);
        // The screen is built from the intent the navigator just started.
        screen = Robolectric.buildActivity(RecordPublishActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        publish = screen.get();
        // The channel label is filled by a server call, so tests wait for it before acting.
        ServerRule.idleUntil(() -> "#诗歌".equals(((TextView) publish.findViewById(R.id.tv_selected_channel)).getText().toString()));
    }

    /** A screen left open would also answer the next test's published post. */
    @After
    public void leaveThePublishScreen() {
        // The field holds whichever screen a test last opened or recreated.
        EventBus.getDefault().unregister(publish);
    }

    /** Writes the text on the text screen that the field opens. */
    private void write(int field, String text) {
        // Clicking the field starts TextEditActivity, and open builds that screen from the started
        // intent; its toolbar action hands the text back.
        click(publish.findViewById(field));
        TextEditActivity edit = open(TextEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_record_describe)).setText(text);
        click(edit.findViewById(R.id.tv_toolbar_action));
    }

    @Test
    public void aReadingIsNotPublishedWithoutACover() throws Exception {
        click(publish.findViewById(R.id.btn_publish));
        // A reading with no cover gets a toast, and no service is started.
        ServerRule.idleUntil(() -> "请上传封面".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aReplyIsPublishedWithoutACover() throws Exception {
        // The setup screen is unregistered first, so that only the reply screen answers the
        // published post.
        EventBus.getDefault().unregister(publish);
        // This call passes no article and no music and gives 1, 1 as its first numbers; the screen
        // it opens publishes without a cover.
        Navigator.getInstance().gotoRecordPublish(Robolectric.buildActivity(Activity.class).setup().get(), 1, 1, null,
                "ABC", RecordTuningActivityTest.wav(folder.newFile("reply.wav"), 88200, 8000), 0, 0, null);
        publish = open(RecordPublishActivity.class);
        click(publish.findViewById(R.id.btn_publish));
        // A started service shows that the publish was accepted.
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
    }

    @Test
    public void aCoverShotWhileTheScreenIsRecreatedIsKept() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(publish.findViewById(R.id.tv_add_cover));
        // Item 1 of the cover dialog starts the camera; item 0, used further down, starts the
        // picker.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(1));
        Intent camera = shadowOf(app).getNextStartedActivity();
        // Recreating replaces the activity instance. The camera result goes to the new instance,
        // and publishing goes through only if the shot cover is kept.
        publish = screen.recreate().get();
        ServerRule.idleUntil(() -> "#诗歌".equals(((TextView) publish.findViewById(R.id.tv_selected_channel)).getText().toString()));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        click(publish.findViewById(R.id.btn_publish));
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
    }

    @Test
    public void theReadingIsUploadedWithItsCoverAndDescription() throws Exception {
        File cover = folder.newFile("cover.png");
        Files.copy(Paths.get("stubs/server/files/cover.png"), cover.toPath(), StandardCopyOption.REPLACE_EXISTING);

        write(R.id.tv_record_describe, "早安");
        write(R.id.tv_reader_describe, "爱朗读");
        click(publish.findViewById(R.id.vg_select_channel));
        // The request intent is peeked before open takes it from the queue, so the channel result
        // can later be delivered against it.
        Intent choose = shadowOf(app).peekNextStartedActivity();
        SelectChannelActivity channels = open(SelectChannelActivity.class);
        RecyclerView list = channels.findViewById(R.id.rv_channel_list);
        // Waits until the adapter holds its single channel and the list has laid out more than one
        // child.
        ServerRule.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1 && list.getChildCount() > 1);
        click(list.getChildAt(1));
        click(channels.findViewById(R.id.rl_publish));
        // The channel screen's result code and intent are handed back to the publish screen by
        // hand.
        shadowOf(publish).receiveResult(choose, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        assertEquals("#故事会", ((TextView) publish.findViewById(R.id.tv_selected_channel)).getText().toString());
        click(publish.findViewById(R.id.tv_add_cover));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(0));
        Intent pick = shadowOf(app).getNextStartedActivity();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        click(publish.findViewById(R.id.btn_publish));

        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // Robolectric only records started services, so PostService is built from the recorded
        // intent and its start command is run here.
        Robolectric.buildService(PostService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        PublishSuccessActivity success = open(PublishSuccessActivity.class);
        // its page says what happened; a screen without a label of its own shows no app name above it
        assertEquals("", ((TextView) success.findViewById(R.id.toobar_home_title)).getText().toString());
        PostEntity post = (PostEntity) success.getIntent().getSerializableExtra("post_entity");
        // The post is read back from the server's channel 3 list and matched by its id.
        PostEntity stored = RestClient.getInstance(app).channelPostList(3, 0, 10, null).blockingFirst().list.stream()
                .filter(each -> each.postId == post.postId).findFirst().get();
        assertEquals("早安", stored.content);
        assertEquals("爱朗读", stored.authorIntroduce);
        assertEquals(1, stored.articleId);
        assertEquals(2, stored.relatedBGMId);
        // The duration is the 2000 ms that every MediaPlayer reported.
        assertEquals(2000, stored.resourceDuration);
        assertTrue(stored.coverUrl.startsWith(serverRule.server.url() + "/uploads/"));
        try (InputStream in = new URL(stored.resourceUrl).openStream()) {
            byte[] mp3 = in.readAllBytes();
            // 0xFF is the first byte of an MPEG audio frame sync, and more than 10000 bytes fits
            // two seconds of frames.
            assertTrue("two seconds of MP3 frames", mp3.length > 10000 && (mp3[0] & 0xFF) == 0xFF);
        }
        // A text share target is registered so the share chooser has something to resolve; the
        // started chooser carries the share intent as EXTRA_INTENT.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        click(success.findViewById(R.id.btn_share_to_wechat));
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("《清晨的小巷》"));
        ServerRule.idleUntil(() -> app.getString(R.string.post_audit_share_to_follwer_success).equals(ShadowToast.getTextOfLatestToast()));
        click(success.findViewById(R.id.btn_back_to_home));
        // The back button starts Home.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
