/*
 * Tests the recording screen from end to end. It uses a fake microphone, default music served by
 * ServerRule, and a TestScheduler that stands in for RxJava's new-thread scheduler. Setup logs in,
 * binds the download service in this process, waits for the client config to name music on the
 * test server, and opens the recorder until the default track's name shows. Each test then records
 * through read, which drains the microphone and advances the test clock by whole seconds. It
 * checks what the screen passes on to the tuning screen or refuses. The microphone's counter is
 * static, so native_start refills it for each take.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.SelectArticleActivityTest.click;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.logIn;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordActivityTest.Microphone.class)
public class RecordActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Setup installs this as the new-thread scheduler, so timers the recorder schedules there move
     * only when the test calls advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private final ArticleEntity article = new ArticleEntity();
    /**
     * The controller is kept so that a test can drive the lifecycle, as
     * leavingWhileRecordingEndsTheCapture does.
     */
    private ActivityController<RecordActivity> screen;
    private RecordActivity record;
    private TextView music;

    @After
    public void reset() {
        // Restores RxJava's default schedulers so the TestScheduler does not carry over into later
        // tests.
        RxJavaPlugins.reset();
    }

    /**
     * Binds FileDownloader's service as Android would: the service runs in this process and
     * hands out its binder.
     */
    private void bindFileDownloader() {
        // A bindService call for this component is answered with the binder of a service instance
        // created right here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    }

    /**
     * Like ServerRule.idleUntil, but the main looper's clock runs with real time, so that
     * FileDownloader's batched callbacks come through.
     */
    private static void tickUntil(BooleanSupplier condition) throws InterruptedException {
        ServerRule.idleUntil(() -> {
            // Each poll moves the main looper's clock forward 10 ms before checking, so delayed
            // callbacks come due as polling goes on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /**
     * The device's microphone: 11 seconds of a stereo saw wave, then nothing, waiting in real time
     * (SystemClock.sleep would move the looper's clock). Robolectric's own gives a minimum buffer
     * of 22050 bytes, which a stereo recorder refuses.
     */
    @Implements(AudioRecord.class)
    public static class Microphone {
        /**
         * Counts the shorts still to be delivered. It is volatile because the recorder's reading
         * thread lowers it while the test thread polls it for zero.
         */
        static volatile int left;

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // Gives a tenth of a second of 16-bit samples: at 44100 Hz in stereo that is 44100 /
            // 10 * 2 * 2 = 17640 bytes.
            return sampleRate / 10 * channelCount * 2;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            // 44100 frames a second, times 2 channels, times 11 seconds, gives 970200 shorts.
            left = 44100 * 2 * 11;
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_short_array(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            // The read is capped by both the caller's request and what is left, so once left
            // reaches zero every call returns 0.
            int size = Math.min(sizeInShorts, left);
            for (int i = 0; i < size; i++) {
                // The post-decrement uses left before it drops. The first sample is 970200 % 200 *
                // 50 = 0 and the second is 970199 % 200 * 50 = 9950, so values run from 0 to 9950
                // in steps of 50.
                audioData[offsetInShorts + i] = (short) (left-- % 200 * 50);
            }
            // With nothing left, the short sleep keeps the reading thread from spinning on empty
            // reads.
            if (size == 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return size;
        }
    }

    @Before
    public void openTheRecorderWithTheDefaultMusic() throws Exception {
        logIn(serverRule);
        bindFileDownloader();
        // Every music file reports 4000 ms; the recorder uses this length to work out how often
        // the music repeats.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Waits until the client config carries a default music URL on the test server, so the
        // recorder downloads it from there.
        ServerRule.idleUntil(() -> LogicFactory.getApiLogic(app).getClientConfig().defaultBGM != null
                && LogicFactory.getApiLogic(app).getClientConfig().defaultBGM.url.startsWith(serverRule.server.url()));
        // From here on, work on Schedulers.newThread() is queued on clock and runs only when the
        // test advances it.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> clock);
        article.id = 1;
        article.title = "清晨的小巷";
        article.content = "清晨的小巷还很安静。";
        openTheRecorder();
        // The recording permission is granted after the screen opens and before any test presses
        // record.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private void openTheRecorder() throws Exception {
        Navigator.getInstance().gotoRecordVoice(Robolectric.buildActivity(Activity.class).setup().get(), article, 2, null);
        // The recorder is built from the intent the navigator just started, which carries the
        // article.
        screen = Robolectric.buildActivity(RecordActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        record = screen.get();
        music = record.findViewById(R.id.tv_selected_music_name);
        // The label shows the default track's title only after its download completes, which needs
        // the looper's clock to run.
        tickUntil(() -> music.getText().toString().contains("晨光"));
    }

    /** Records while the recorder's clock counts the seconds, then finishes the take. */
    private void read(int seconds) throws Exception {
        click(record.findViewById(R.id.vg_record));
        // Waiting for the microphone to run dry means all 11 seconds of samples have been read
        // before the clock moves.
        ServerRule.idleUntil(() -> Microphone.left == 0);
        // The recorder's elapsed time comes only from this clock. So read(10) and read(11) differ
        // only in this count, since the microphone always supplies 11 seconds.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        click(record.findViewById(R.id.vg_pause));
    }

    @Test
    public void aReadingOverTheChosenMusicGoesToTuning() throws Exception {
        click(record.findViewById(R.id.vg_music));
        BGMListActivity bgmList = open(BGMListActivity.class);
        RecyclerView list = bgmList.findViewById(R.id.rv_item_list);
        // The test server lists two tracks.
        ServerRule.idleUntil(() -> list.getChildCount() == 2);
        click(list.getChildAt(0).findViewById(R.id.tv_audition));
        click(list.getChildAt(1).findViewById(R.id.tv_audition));
        // Auditioning the second track stops the first, so only the second shows the stop label.
        assertEquals("试听", ((TextView) list.getChildAt(0).findViewById(R.id.tv_audition)).getText().toString());
        assertEquals("停止", ((TextView) list.getChildAt(1).findViewById(R.id.tv_audition)).getText().toString());
        click(list.getChildAt(1).findViewById(R.id.tv_choose));
        // Choosing a track finishes the list screen, and the recorder's label then names the
        // chosen track.
        tickUntil(() -> bgmList.isFinishing());
        assertTrue(music.getText().toString().contains("晚风"));

        read(11);
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent tuning = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordTuningActivity.class.getName(), tuning.getComponent().getClassName());
        assertEquals("晚风", ((BGMEntity) tuning.getSerializableExtra("bgm_entity")).title);
        // With the music reported as 4000 ms long, this 11 s reading yields a combine count of 3.
        assertEquals(3, tuning.getIntExtra("combine_count", 0));
        assertEquals(article.title, ((ArticleEntity) tuning.getSerializableExtra("article_entity")).title);
        assertEquals("a point each 0.1 s", 110, tuning.getStringExtra("wave_data").length());
        try (RandomAccessFile wav = new RandomAccessFile(tuning.getStringExtra("record_path"), "r")) {
            // A 44-byte header plus 11 s of 4-byte stereo frames gives 44 + 44100 * 4 * 11 =
            // 1940444 bytes.
            assertEquals(44 + 44100 * 4 * 11, wav.length());
            // Byte 46 starts the second 16-bit sample, the right channel of the first frame.
            // RandomAccessFile reads big-endian, so reverseBytes turns the little-endian WAV value
            // around.
            wav.seek(46);
            assertEquals("the microphone's 9950, tripled", 29850, Short.reverseBytes(wav.readShort()));
        }
    }

    @Test
    public void aTakeOfTenSecondsIsRefusedAndRecordingStartsOver() throws Exception {
        // Ten counted seconds is too short, so the take is refused and the record button is
        // enabled again.
        read(10);
        assertEquals("录音长度不能小于10s,请重新录制", ShadowToast.getTextOfLatestToast());
        assertTrue(record.findViewById(R.id.vg_record).isEnabled());
    }

    @Test
    public void musicWhoseLengthCannotBeReadIsNotRepeated() throws Exception {
        // Registering an IOException for the default track's file makes its length unreadable, and
        // the recorder reopened next sees this.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Storage.getBGMMusicFilePath("晨光.mp3")), new IOException("unreadable"));
        openTheRecorder();
        read(11);
        ServerRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The default of -1 means the extra must be present and zero.
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("combine_count", -1));
    }

    @Test
    public void leavingWhileRecordingEndsTheCapture() throws Exception {
        click(record.findViewById(R.id.vg_record));
        ServerRule.idleUntil(() -> Microphone.left == 0);
        // Tearing the screen down mid-recording must end the capture; the wait ends only once no
        // RecordProcessThread is alive.
        screen.pause().stop().destroy();
        ServerRule.idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RecordActivity.RecordProcessThread));
    }
}
