package com.quavovan.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The audio steps' error path: a file that is no audio fails and leaves no output. The steps'
 * work is checked through the tuning screen (RecordTuningActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FFmpegUtil ffmpeg = new FFmpegUtil(Robolectric.buildActivity(Activity.class).setup().get());

    @Test
    public void aFileThatIsNoAudioFails() throws Exception {
        String text = path("text.mp3");
        Files.write(new File(text).toPath(), "no audio".getBytes());
        AtomicReference<String> result = new AtomicReference<>();
        ffmpeg.decodeMp3ToPCM(text, path("out.pcm"), 44100, 256, handler(result));
        await(result);
        assertTrue(result.get(), result.get().startsWith("failure"));
        assertFalse(new File(path("out.pcm")).exists());
    }

    private static ExecuteBinaryResponseHandler handler(AtomicReference<String> result) {
        return new ExecuteBinaryResponseHandler() {
            private String outcome;

            @Override
            public void onSuccess(String message) {
                outcome = "success";
            }

            @Override
            public void onFailure(String message) {
                outcome = "failure " + message;
            }

            @Override
            public void onFinish() {
                result.set(outcome + " finish");
            }
        };
    }

    private static void await(AtomicReference<String> result) throws InterruptedException {
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String path(String name) {
        return new File(folder.getRoot(), name).getPath();
    }
}
