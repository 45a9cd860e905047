/*
 * Each public method wraps its work in a Step and hands it to execute. execute calls onStart, runs
 * the step on a new thread and deletes outPath on failure. It then posts onSuccess(outPath) or
 * onFailure, followed by onFinish, through the Activity. Steps read input through WavReader, which
 * yields two-channel int frames and first turns non-WAV input into a scratch WAV. They write
 * through WavWriter, which scales by volume / 256, clips to 16 bits and fills in the header when
 * closed. resample links the two when the sample rate changes.
 */
package com.quavovan.app.util;

import android.app.Activity;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import de.sciss.jump3r.Main;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * The audio steps of the record and tuning screens, done in Java on 16-bit PCM WAV files: volume,
 * repeat (combine), mix, and MP3 decoding through jump3r. Volumes are on ffmpeg's scale, where 256
 * keeps a sample as it is (768 triples it). Each step runs on a worker thread; the handler gets
 * onStart at once, then onSuccess or onFailure and onFinish on the main thread.
 */
public class FFmpegUtil {

    /**
     * combine's callbacks, run on the main thread; onSuccess gets no path.
     */
    public interface CombineListener {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * The work execute runs off the main thread; an IOException or RuntimeException it throws
     * becomes onFailure.
     */
    private interface Step {
        void run() throws IOException;
    }

    /**
     * Used only to post results back to the main thread from each step's thread.
     */
    private final Activity mActivity;

    public FFmpegUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * Writes the WAV at inPath to outPath with every sample scaled by volume / 256.
     */
    public void enhanceVolume(final String inPath, final String outPath, final int volume, ExecuteBinaryResponseHandler handler) {
        // The writer takes the input's own rate, so frames are copied one to one; volume 512
        // doubles each sample before clipping.
        execute(handler, outPath, new Step() {
            @Override
            public void run() throws IOException {
                // Resources close in reverse order, so out writes its header before in is closed.
                try (WavReader in = new WavReader(inPath, null); WavWriter out = new WavWriter(outPath, true, in.sampleRate)) {
                    int[] frame = new int[2];
                    while (in.read(frame)) {
                        out.write(frame, volume);
                    }
                }
            }
        });
    }

    /**
     * Decodes the MP3 at mp3Path (a WAV is read as it is) to raw 16-bit stereo PCM at sampleRate,
     * scaled by volume / 256, without a header (AudioUtil.copyWaveFile adds it).
     */
    public void decodeMp3ToPCM(final String mp3Path, final String pcmPath, final int sampleRate, final int volume,
                               ExecuteBinaryResponseHandler handler) {
        // A failure deletes pcmPath; any scratch WAV decoded from the MP3 is deleted when the
        // reader closes.
        execute(handler, pcmPath, new Step() {
            @Override
            public void run() throws IOException {
                // The scratch WAV is pcmPath + ".decoded.wav", and the writer writes no header.
                try (WavReader in = new WavReader(mp3Path, pcmPath); WavWriter out = new WavWriter(pcmPath, false, sampleRate)) {
                    resample(in, out, sampleRate, volume);
                }
            }
        });
    }

    /**
     * Mixes the background WAV into the recording WAV, sample by sample, into outPath. The result
     * is as long as the recording; a shorter background leaves the rest of it as recorded.
     */
    public void mixWav(final String bgmWavPath, final String recordWavPath, final String outPath, ExecuteBinaryResponseHandler handler) {
        // The output takes the recording's rate; background frames are paired one to one with
        // recording frames and not resampled.
        execute(handler, outPath, new Step() {
            @Override
            public void run() throws IOException {
                try (WavReader bgm = new WavReader(bgmWavPath, null); WavReader record = new WavReader(recordWavPath, null);
                     WavWriter out = new WavWriter(outPath, true, record.sampleRate)) {
                    int[] voice = new int[2];
                    int[] music = new int[2];
                    boolean hasMusic = true;
                    while (record.read(voice)) {
                        // Once the background runs out, hasMusic stays false and bgm is not read
                        // again.
                        hasMusic = hasMusic && bgm.read(music);
                        if (hasMusic) {
                            // The sum can exceed 16 bits; write clips it, so 30000 + 10000 is
                            // written as 32767.
                            voice[0] += music[0];
                            voice[1] += music[1];
                        }
                        // 256 writes the sum unscaled.
                        out.write(voice, 256);
                    }
                }
            }
        });
    }

    /**
     * Joins the inputs (MP3 or WAV) one after another into a WAV at outPath, at the first input's
     * sample rate.
     */
    public void combine(final String outPath, final String[] inputPaths, final CombineListener listener) {
        // Adapts the listener to a handler; only success and failure are passed on.
        execute(new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String message) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        }, outPath, new Step() {
            @Override
            public void run() throws IOException {
                // With no inputs the step fails, so execute reports the error and deletes outPath.
                if (inputPaths.length == 0) {
                    throw new IOException("no input to combine");
                }
                WavWriter out = null;
                try {
                    for (String inputPath : inputPaths) {
                        // An MP3 input is decoded to outPath + ".decoded.wav", which is deleted
                        // when this reader closes, before the next input.
                        try (WavReader in = new WavReader(inputPath, outPath)) {
                            if (out == null) {
                                // The writer opens on the first input and keeps that input's rate;
                                // later inputs are resampled to it.
                                out = new WavWriter(outPath, true, in.sampleRate);
                            }
                            resample(in, out, out.sampleRate, 256);
                        }
                    }
                } finally {
                    // Closing here writes the header even after a failure; if the first input
                    // already failed, no writer exists.
                    if (out != null) {
                        out.close();
                    }
                }
            }
        });
    }

    /**
     * onStart runs on the caller's thread before the worker thread starts.
     */
    private void execute(final ExecuteBinaryResponseHandler handler, final String outPath, final Step step) {
        handler.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    step.run();
                } catch (IOException | RuntimeException e) {
                    // The exception's message is kept after a fixed prefix.
                    error = "音频处理失败: " + e.getMessage();
                    // The partial output is removed so a failed step leaves no file at outPath.
                    new File(outPath).delete();
                }
                final String failure = error;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            // The message passed to onSuccess is the output path.
                            handler.onSuccess(outPath);
                        } else {
                            handler.onFailure(failure);
                        }
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }

    /**
     * Copies in to out at sampleRate, interpolating linearly between neighbouring frames.
     */
    private static void resample(WavReader in, WavWriter out, int sampleRate, int volume) throws IOException {
        // a and b hold the two input frames around the current output position; position is the
        // fraction of the way from a to b.
        int[] a = new int[2];
        int[] b = new int[2];
        int[] frame = new int[2];
        // An empty input writes nothing.
        if (!in.read(a)) {
            return;
        }
        boolean hasNext = in.read(b);
        // Input frames per output frame: 22050 Hz in and 44100 Hz out gives 0.5, so each input
        // frame yields two output frames, a and then the midpoint of a and b.
        double step = (double) in.sampleRate / sampleRate;
        double position = 0;
        while (true) {
            // Moves the pair forward until position is below 1: a takes b's frame, b reads the
            // next one, and position drops by 1.
            while (position >= 1 && hasNext) {
                int[] swap = a;
                a = b;
                b = swap;
                hasNext = in.read(b);
                position -= 1;
            }
            // The position has passed the last frame, so the input is exhausted.
            if (position >= 1) {
                return;
            }
            for (int c = 0; c < 2; c++) {
                // Without a next frame the last frame is repeated: with step 0.5 it is written
                // twice.
                frame[c] = (int) (a[c] + (hasNext ? (b[c] - a[c]) * position : 0));
            }
            out.write(frame, volume);
            position += step;
        }
    }

    /**
     * Reads a 16-bit PCM WAV frame by frame as two channels (mono is doubled, further channels
     * dropped). Any other file is taken as MP3 and first decoded by jump3r into a WAV beside
     * scratchPath, deleted on close.
     */
    private static final class WavReader implements Closeable {
        /**
         * Taken from the fmt chunk; callers use it to pick the output rate.
         */
        final int sampleRate;
        private final int channels;
        private final InputStream in;
        private final File decoded;
        /**
         * Bytes of the data chunk not yet read.
         */
        private long remaining;

        WavReader(String path, String scratchPath) throws IOException {
            File decodedFile = null;
            if (!isWav(path)) {
                decodedFile = new File(scratchPath + ".decoded.wav");
                // A zero result counts as success only if the output also starts as a WAV.
                int result = new Main().run(new String[]{"--decode", "--silent", path, decodedFile.getPath()});
                if (result != 0 || !isWav(decodedFile.getPath())) {
                    decodedFile.delete();
                    throw new IOException("cannot decode " + path);
                }
                path = decodedFile.getPath();
            }
            decoded = decodedFile;
            in = new BufferedInputStream(new FileInputStream(path));
            // Skips the 12-byte RIFF header: "RIFF", total size, "WAVE".
            byte[] header = new byte[12];
            readFully(header);
            int channelCount = 0;
            int rate = 0;
            byte[] chunk = new byte[8];
            while (true) {
                readFully(chunk);
                // Chunk sizes are unsigned 32-bit little-endian, so the sign is masked off.
                long size = readInt(chunk, 4) & 0xFFFFFFFFL;
                // The data chunk ends the scan, leaving the stream at the first sample.
                if (chunk[0] == 'd' && chunk[1] == 'a' && chunk[2] == 't' && chunk[3] == 'a') {
                    remaining = size;
                    break;
                }
                // Chunks are padded to an even length: a 17-byte chunk occupies 18 bytes.
                byte[] body = new byte[(int) (size + (size & 1))];
                readFully(body);
                if (chunk[0] == 'f' && chunk[1] == 'm' && chunk[2] == 't') {
                    // In the fmt body, bytes 2–3 hold the channel count, bytes 4–7 the sample rate
                    // and byte 14 the low byte of bits per sample.
                    channelCount = (body[2] & 0xFF) | (body[3] & 0xFF) << 8;
                    rate = readInt(body, 4);
                    if (body[14] != 16) {
                        close();
                        throw new IOException(path + " is not 16-bit PCM");
                    }
                }
            }
            // A data chunk with no fmt chunk before it leaves these at 0.
            if (channelCount < 1 || rate <= 0) {
                close();
                throw new IOException(path + " has no format");
            }
            channels = channelCount;
            sampleRate = rate;
        }

        /**
         * False at the end of the data.
         */
        boolean read(int[] frame) throws IOException {
            // Stops once less than one whole frame of data remains; a trailing partial frame is
            // ignored.
            if (remaining < channels * 2L) {
                return false;
            }
            for (int c = 0; c < channels; c++) {
                int low = in.read();
                int high = in.read();
                // A negative high byte means the stream ended inside a sample.
                if (high < 0) {
                    return false;
                }
                if (c < 2) {
                    // The cast to short sign-extends: bytes 0xFF, 0xFF give -1.
                    frame[c] = (short) (low | high << 8);
                }
            }
            if (channels == 1) {
                frame[1] = frame[0];
            }
            // Each frame uses two bytes per channel, so four for stereo.
            remaining -= channels * 2L;
            return true;
        }

        private void readFully(byte[] buffer) throws IOException {
            int done = 0;
            while (done < buffer.length) {
                int n = in.read(buffer, done, buffer.length - done);
                if (n < 0) {
                    // The constructor calls this before returning, so closing here is needed:
                    // try-with-resources never gets the half-built reader to close.
                    close();
                    throw new IOException("unexpected end of WAV");
                }
                done += n;
            }
        }

        @Override
        public void close() throws IOException {
            // Also removes the scratch WAV decoded from an MP3.
            in.close();
            if (decoded != null) {
                decoded.delete();
            }
        }

        private static boolean isWav(String path) throws IOException {
            byte[] magic = new byte[12];
            try (InputStream in = new FileInputStream(path)) {
                // A file shorter than 12 bytes counts as not WAV.
                return in.read(magic) == 12 && new String(magic, 0, 4, "US-ASCII").equals("RIFF")
                        && new String(magic, 8, 4, "US-ASCII").equals("WAVE");
            }
        }
    }

    /**
     * Writes 16-bit stereo frames, clipped; with a header, a WAV whose sizes are filled in on close.
     */
    private static final class WavWriter implements Closeable {
        final int sampleRate;
        private final String path;
        private final boolean header;
        private final OutputStream out;
        /**
         * Bytes of samples written so far; used as the data size in the header.
         */
        private long dataLength;

        WavWriter(String path, boolean header, int sampleRate) throws IOException {
            this.path = path;
            this.header = header;
            this.sampleRate = sampleRate;
            out = new BufferedOutputStream(new FileOutputStream(path));
            if (header) {
                // Reserves 44 zero bytes for the header, which close overwrites.
                out.write(new byte[44]);
            }
        }

        void write(int[] frame, int volume) throws IOException {
            for (int c = 0; c < 2; c++) {
                // The product is taken in long before dividing: 20000 at volume 512 gives 40000,
                // clipped to 32767.
                int value = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (long) frame[c] * volume / 256));
                // write keeps the low 8 bits, so the low byte goes first, then the high byte.
                out.write(value);
                out.write(value >> 8);
            }
            dataLength += 4;
        }

        @Override
        public void close() throws IOException {
            // The stream is closed first so every sample is on disk before the header is
            // rewritten.
            out.close();
            if (!header) {
                return;
            }
            try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
                // RandomAccessFile starts at offset 0, so only the 44 placeholder bytes are
                // overwritten.
                file.write(AudioUtil.wavHeader(dataLength, sampleRate));
            }
        }
    }

    /**
     * Little-endian signed int; callers that need an unsigned size mask it.
     */
    private static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8 | (bytes[offset + 2] & 0xFF) << 16 | (bytes[offset + 3] & 0xFF) << 24;
    }
}
