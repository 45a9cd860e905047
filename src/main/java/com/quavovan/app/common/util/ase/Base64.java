package com.quavovan.app.common.util.ase;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the Base64 content of push messages.
 */
public class Base64 {

    /**
     * Returns the UTF-8 text that the Base64 string encodes.
     */
    public static String decode(String encoded) {
        byte[] bytes = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
