// Stand-in for the app maker's native gain control: copies the WAV unchanged.
package com.solderen.common.audio.agc;

import com.solderen.common.audio.AudioCopy;

public class VoiceEnhanceHelper {

    /** Returns 1 on success, 0 when the file cannot be copied. */
    public int enhanceVoice(String in, String out) {
        return AudioCopy.copy(in, out);
    }
}
