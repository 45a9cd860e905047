package com.quavovan.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.PostPublishSuccessEvent;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostServiceTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ChannelPostEvent started;
    private ChannelPostEvent published;
    private PostEntity stored;
    private UploadEntity<PostEntity> uploaded;
    private final BaseUploadService.BaseProgressCallback<PostEntity> progressCallback = new BaseUploadService.BaseProgressCallback<PostEntity>() {
        @Override
        public void onProgress(UploadEntity<PostEntity> entity) {
        }

        @Override
        public void onFinish(UploadEntity<PostEntity> entity) {
            uploaded = entity;
        }
    };

    public void onEvent(ChannelPostEvent event) {
        if (event.actionType == 1) {
            started = event;
        } else if (event.actionType == 0) {
            published = event;
        }
    }

    public void onEvent(PostPublishSuccessEvent event) {
        stored = event.mPostEntity;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        BaseUploadService.unRegisterProgressCallback(app, progressCallback);
    }

    @Test
    public void voicePostIsUploadedAndPublished() throws Exception {
        EventBus.getDefault().register(this);
        AccountDataEntity login = serverRule.logIn("13800000001");
        UserLogic.saveLocalAccount(new AccountMapper().transform(login));
        byte[] audio = {1, 2, 3, 4, 5};
        File mp3 = new File(app.getCacheDir(), "reading.mp3");
        Files.write(mp3.toPath(), audio);
        BaseUploadService.registerProgressCallback(PostService.class, app, progressCallback);
        PostExtraParams extra = new PostExtraParams();
        extra.channelId = 1;
        PostService.postAudio(app, mp3.getPath(), "A reading", 3000L, null, extra);
        Robolectric.buildService(PostService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        ServerRule.idleUntil(() -> published != null);
        assertEquals(started.uploadId, published.uploadId);
        assertEquals(uploaded.getId(), published.uploadId);
        assertEquals(100, uploaded.getPercent());
        assertEquals(published.postId, stored.postId);
        assertEquals(login.accountInfo.uid, stored.uid);
        assertEquals("A reading", stored.content);
        assertEquals(3, stored.type);
        assertEquals(1, stored.channelId);
        assertEquals(3000, stored.resourceDuration);
        assertTrue(stored.resourceUrl.startsWith(serverRule.server.url() + "/uploads/"));
        try (InputStream in = new URL(stored.resourceUrl).openStream()) {
            assertArrayEquals(audio, in.readAllBytes());
        }
    }
}
