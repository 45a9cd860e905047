// Stand-in for the MP3Recorder library: records the microphone with AudioRecord and encodes it to MP3 through LameUtil.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encoding runs on the same background thread that reads the microphone. stop() only clears the
 * flag, so the final flush and the file close happen on that thread after stop() returns.
 */
public class MP3Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int BITRATE_KBPS = 32;
    private static final int QUALITY = 7;

    private final File file;
    private volatile boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** Starts recording on a background thread until stop(); throws when the microphone cannot be opened. */
    public void start() throws IOException {
        if (recording) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("microphone not available");
        }
        final FileOutputStream out = new FileOutputStream(file);
        final short[] pcm = new short[bufferSize / 2];
        final byte[] mp3 = new byte[(int) (7200 + pcm.length * 1.25)];
        LameUtil.init(SAMPLE_RATE, 1, SAMPLE_RATE, BITRATE_KBPS, QUALITY);
        audioRecord.startRecording();
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (recording) {
                        int read = audioRecord.read(pcm, 0, pcm.length);
                        if (read > 0) {
                            out.write(mp3, 0, LameUtil.encode(pcm, pcm, read, mp3));
                        } else if (read < 0) {
                            break;
                        }
                    }
                    out.write(mp3, 0, LameUtil.flush(mp3));
                } catch (IOException e) {
                    // the take ends where writing failed
                } finally {
                    recording = false;
                    audioRecord.stop();
                    audioRecord.release();
                    LameUtil.close();
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "MP3Recorder").start();
    }

    public void stop() {
        recording = false;
    }
}
