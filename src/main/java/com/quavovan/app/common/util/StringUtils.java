package com.quavovan.app.common.util;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Returns "" for null.
     */
    public static String ensureNotEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns "" for null, where String.valueOf would give "null".
     */
    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Puts a '#' before a colour given without one, so that Color.parseColor accepts "FF3333".
     */
    public static String toColorHex(String color) {
        if (isEmpty(color) || color.startsWith("#")) {
            return color;
        }
        return "#" + color;
    }
}
