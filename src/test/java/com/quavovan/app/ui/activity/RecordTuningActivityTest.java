/*
 * Tests how the tuning screen mixes a voice WAV with a music MP3 at the volumes set by its
 * sliders. Both inputs are built here. wav writes a sine tone as raw PCM and turns it into a WAV
 * file, and the music is encoded to MP3 with jump3r into the app's music folder.
 * musicUnderTheVoice drives the screen until it publishes. It then subtracts the halved voice from
 * the published mix, sample by sample, which leaves the music's part for peak to measure over a
 * span.
 */
package com.quavovan.app.ui.activity;

import static com.quavovan.app.ui.activity.SelectArticleActivityTest.click;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.logIn;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.util.AudioUtil;

import de.sciss.jump3r.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RecordTuningActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** A stereo 44100 Hz WAV of a 441 Hz tone, frames long. */
    static String wav(File file, int frames, int amplitude) throws Exception {
        // Each frame takes four bytes: two channels of 16-bit little-endian samples.
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            // One period every 100 frames gives 441 Hz at 44100 Hz, and both channels get the same
            // value.
            short value = (short) (amplitude * Math.sin(2 * Math.PI * i / 100));
            pcm.putShort(value).putShort(value);
        }
        try (FileOutputStream out = new FileOutputStream(file + ".pcm")) {
            out.write(pcm.array());
        }
        // AudioUtil.copyWaveFile turns the .pcm file beside the target into the WAV at the
        // target's path.
        AudioUtil.copyWaveFile(file + ".pcm", file.getPath(), 44100, 4096);
        return file.getPath();
    }

    static short[] samples(String wav) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            // Skips the 44-byte header, and the file must be at least that long. The shorts
            // interleave left and right, so a 1 s stereo file gives 88200 of them.
            byte[] data = new byte[(int) file.length() - 44];
            file.seek(44);
            file.readFully(data);
            short[] samples = new short[data.length / 2];
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            return samples;
        }
    }

    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress does not reach onStopTrackingTouch, so the listener's release callback is
        // called directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * Tunes a second of voice over 0.4 s of music, both sliders at half, and publishes: the
     * music in each frame of the published mix (the mix less the halved voice). The cached music
     * stays.
     */
    private int[] musicUnderTheVoice(int combineCount) throws Exception {
        logIn(serverRule);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // One second of voice at amplitude 20000.
        String voice = wav(folder.newFile("voice.wav"), 44100, 20000);
        BGMEntity bgm = new BGMEntity();
        bgm.id = 2;
        bgm.title = "晚风";
        File mp3 = new File(Storage.getBGMMusicPath(), "晚风.mp3");
        // 17640 frames is 0.4 s of music at amplitude 8000; an exit code of 0 means the encoding
        // succeeded.
        assertEquals(0, new Main().run(new String[]{"--silent", wav(folder.newFile("bgm.wav"), 17640, 8000), mp3.getPath()}));
        ArticleEntity article = new ArticleEntity();
        article.title = "清晨的小巷";
        Navigator.getInstance().gotoRecordTuning(Robolectric.buildActivity(Activity.class).setup().get(), 0, 0, article,
                "ABC", voice, 0, 2, bgm, combineCount);
        RecordTuningActivity tuning = open(RecordTuningActivity.class);

        drag(tuning.findViewById(R.id.seek_bar_record_voice), 50);
        drag(tuning.findViewById(R.id.seek_bar_bgm_voice), 50);
        click(tuning.findViewById(R.id.vg_publish));
        ServerRule.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("晚风", ((BGMEntity) publish.getSerializableExtra("bgm_entity")).title);
        // The channel given to gotoRecordTuning comes through as 2.
        assertEquals(2, publish.getLongExtra("selected_channel", -1));
        assertTrue(tuning.isFinishing());
        // The music file is still there after publishing.
        assertTrue(mp3.exists());
        short[] voiceSamples = samples(voice);
        short[] mixed = samples(publish.getStringExtra("record_path"));
        // The mix keeps the voice's length, so samples line up index by index.
        assertEquals(voiceSamples.length, mixed.length);
        int[] music = new int[mixed.length];
        for (int i = 0; i < mixed.length; i++) {
            // Sliders at 50 scale the voice by 128 / 256. For example, a voice sample of 20000
            // becomes 10000, so a mixed value of 14000 leaves 4000 of music.
            music[i] = Math.abs(mixed[i] - voiceSamples[i] * 128 / 256);
        }
        return music;
    }

    private static int peak(int[] music, double from, double to) {
        // from and to are fractions of the length: with 88200 samples, 0.9 to 1 covers the indexes
        // 79380 through 88199.
        return Arrays.stream(music, (int) (music.length * from), (int) (music.length * to)).max().getAsInt();
    }

    @Test
    public void theVoiceAndTheRepeatedMusicAreMixedAtTheChosenVolumes() throws Exception {
        int[] music = musicUnderTheVoice(3);
        // Half of 8000 is 4000, and the band allows for the loss from MP3 coding.
        assertTrue("music at half volume", peak(music, 0, 1) > 3500 && peak(music, 0, 1) < 4500);
        // 0.4 s of music covers only the first 40%, so a peak in the last tenth shows that the
        // music repeated.
        assertTrue("music repeated to the end", peak(music, 0.9, 1) > 3500);
        // No file ending in _5.wav is left in the audio cache.
        assertEquals(0, new File(Storage.DIRECTORY_CACHE_AUDIO).list((dir, name) -> name.endsWith("_5.wav")).length);
    }

    @Test
    public void withoutRepeatsTheCachedMusicIsMixedOnceAndKept() throws Exception {
        int[] music = musicUnderTheVoice(0);
        assertTrue(peak(music, 0, 0.4) > 3500);
        // Without repeats, the mix after the music ends is exactly the halved voice.
        assertEquals(0, peak(music, 0.5, 1));
    }
}
