package com.quavovan.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import de.sciss.jump3r.Main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tuning screen's chain: the voice is scaled, the MP3 background repeated, decoded at half
 * volume and mixed in, as long as the voice.
 */
@RunWith(RobolectricTestRunner.class)
public class FFmpegUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FFmpegUtil ffmpeg = new FFmpegUtil(Robolectric.buildActivity(Activity.class).setup().get());

    @Test
    public void backgroundIsRepeatedDecodedAndMixedUnderTheScaledVoice() throws Exception {
        String voice = wav("voice", 44100, 1000);
        String bgmWav = wav("bgm", 17640, 8000);
        String mp3 = path("bgm.mp3");
        assertEquals(0, new Main().run(new String[]{"--silent", bgmWav, mp3}));

        String enhanced = path("enhanced.wav");
        run(handler -> ffmpeg.enhanceVolume(voice, enhanced, 512, handler));
        String combined = path("combined.wav");
        AtomicReference<String> combineResult = new AtomicReference<>();
        ffmpeg.combine(combined, new String[]{mp3, mp3, mp3}, new FFmpegUtil.CombineListener() {
            @Override
            public void onSuccess() {
                combineResult.set("ok");
            }

            @Override
            public void onFailure(String message) {
                combineResult.set(message);
            }
        });
        await(combineResult);
        assertEquals("ok", combineResult.get());
        String pcm = path("bgm.pcm");
        run(handler -> ffmpeg.decodeMp3ToPCM(combined, pcm, 44100, 128, handler));
        String decoded = path("decoded.wav");
        AudioUtil.copyWaveFile(pcm, decoded, 44100, 4096);
        String mix = path("mix.wav");
        run(handler -> ffmpeg.mixWav(decoded, enhanced, mix, handler));

        short[] voiceSamples = samples(voice);
        short[] background = samples(decoded);
        short[] mixed = samples(mix);
        assertEquals(voiceSamples.length, mixed.length);
        assertTrue(background.length > 3 * 17640 * 2 * 0.95 && background.length < 3 * 17640 * 2 * 1.1);
        int peak = 0;
        for (int i = 0; i < mixed.length; i++) {
            assertEquals(2 * voiceSamples[i] + background[i], mixed[i]);
            peak = Math.max(peak, Math.abs(background[i]));
        }
        assertTrue("background peak " + peak, peak > 3500 && peak < 4500);
    }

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

    private interface Call {
        void start(ExecuteBinaryResponseHandler handler);
    }

    private static void run(Call call) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        call.start(handler(result));
        await(result);
        assertEquals("success finish", result.get());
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

    /** A stereo 44100 Hz WAV of frames frames of a 441 Hz tone. */
    private String wav(String name, int frames, int amplitude) throws Exception {
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            short value = (short) (amplitude * Math.sin(2 * Math.PI * i / 100));
            pcm.putShort(value).putShort(value);
        }
        try (FileOutputStream out = new FileOutputStream(path(name + ".pcm"))) {
            out.write(pcm.array());
        }
        AudioUtil.copyWaveFile(path(name + ".pcm"), path(name + ".wav"), 44100, 4096);
        return path(name + ".wav");
    }

    private static short[] samples(String wav) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            byte[] data = new byte[(int) file.length() - 44];
            file.seek(44);
            file.readFully(data);
            short[] samples = new short[data.length / 2];
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            return samples;
        }
    }
}
