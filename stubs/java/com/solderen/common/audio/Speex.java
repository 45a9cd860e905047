// Stand-in for the app maker's native Speex denoiser: copies the WAV unchanged.
package com.solderen.common.audio;

public class Speex {

    /** Returns 1 on success, 0 when the file cannot be copied. */
    public int deNoise(String in, String out) {
        return AudioCopy.copy(in, out);
    }
}
