// Stand-in for the app maker's native reverb: copies the WAV unchanged.
package com.solderen.common.audio;

public class ReverbHelper {

    /** Returns 1 on success, 0 when the file cannot be copied. */
    public int reverbVoiceForWav(String in, String out) {
        return AudioCopy.copy(in, out);
    }
}
