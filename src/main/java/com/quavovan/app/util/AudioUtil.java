/*
 * Builds WAV files for 16-bit stereo PCM. copyWaveFile writes the 44-byte header from wavHeader
 * and then streams the raw PCM behind it. FFmpegUtil's WavWriter also calls wavHeader to fill in
 * the sizes on close. writeAscii and writeInt place the header's tags and numeric fields.
 */
package com.quavovan.app.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Audio file helpers.
 */
public class AudioUtil {

    private static final int CHANNELS = 2;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * Writes the 16-bit stereo PCM of pcmPath as a WAV file at wavPath, copying bufferSize bytes
     * at a time. A failure is logged and leaves wavPath incomplete.
     */
    public static void copyWaveFile(String pcmPath, String wavPath, int sampleRate, int bufferSize) {
        // The buffer is at least 1024 bytes, so a zero or negative bufferSize still copies.
        byte[] buffer = new byte[Math.max(bufferSize, 1024)];
        try (FileInputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            // The data length is the PCM file's size in bytes, known before copying, so the header
            // can be written first.
            long dataLength = in.getChannel().size();
            out.write(wavHeader(dataLength, sampleRate));
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Timber.e(e, "copyWaveFile %s -> %s", pcmPath, wavPath);
        }
    }

    static byte[] wavHeader(long dataLength, int sampleRate) {
        // For example, 44100 Hz gives 44100 * 2 * 16 / 8 = 176400 bytes per second.
        int byteRate = sampleRate * CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        // The RIFF size counts everything after this field: the 36 remaining header bytes plus the
        // data.
        writeInt(header, 4, dataLength + 36);
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16);
        // The two-byte fields set here fit in their low byte; the high bytes stay 0 from the new
        // array.
        header[20] = 1; // PCM
        header[22] = CHANNELS;
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        // Block align: 2 * 16 / 8 = 4 bytes per stereo frame.
        header[32] = CHANNELS * BITS_PER_SAMPLE / 8;
        header[34] = BITS_PER_SAMPLE;
        writeAscii(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeAscii(byte[] header, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            header[offset + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV wants.
     */
    private static void writeInt(byte[] header, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            // Takes the bytes lowest first; only the low 32 bits of value are written.
            header[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
