package com.quavovan.app.common.util;

public class ObjectUtil {

    /**
     * Unboxes a value that may be null; null gives 0.
     */
    public static int ensureNotNull(Integer value) {
        return value == null ? 0 : value;
    }
}
