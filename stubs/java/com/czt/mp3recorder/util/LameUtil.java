// Stand-in for MP3Recorder's LameUtil (JNI LAME): the same calls, encoded by the jump3r Java port of LAME.
package com.czt.mp3recorder.util;

import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class LameUtil {

    private static LameEncoder encoder;
    private static int channels;

    /** Bitrate in kbit/s, quality 0 (best) to 9, as LAME takes them. */
    public static synchronized void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality) {
        close();
        Map<String, Object> props = new HashMap<>();
        props.put(LameEncoder.P_BITRATE, outBitrate);
        props.put(LameEncoder.P_QUALITY, quality);
        AudioFormat source = new AudioFormat(inSampleRate, 16, inChannel, true, false);
        AudioFormat target = new AudioFormat(LameEncoder.MPEG1L3, outSampleRate, AudioSystem.NOT_SPECIFIED,
                inChannel, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false, props);
        encoder = new LameEncoder(source, target);
        channels = inChannel;
    }

    /** Encodes samples per channel (right is used in stereo only); returns the MP3 bytes written. */
    public static synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        int i = 0;
        for (int s = 0; s < samples; s++) {
            for (int c = 0; c < channels; c++) {
                short v = c == 0 ? left[s] : right[s];
                pcm[i++] = (byte) v;
                pcm[i++] = (byte) (v >> 8);
            }
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    /** Writes out what the encoder still holds; returns the MP3 bytes written. */
    public static synchronized int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
