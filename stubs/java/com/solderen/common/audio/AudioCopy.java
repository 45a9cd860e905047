// Stand-in helper for the app maker's native DSP: the processing is a plain copy.
package com.solderen.common.audio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AudioCopy {

    /** Copies in to out (nothing when they are the same file); 1 on success, 0 on failure. */
    public static int copy(String in, String out) {
        try {
            File source = new File(in);
            File target = new File(out);
            if (!source.isFile()) {
                return 0;
            }
            if (!source.getCanonicalPath().equals(target.getCanonicalPath())) {
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }
}
