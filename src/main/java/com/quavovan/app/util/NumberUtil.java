package com.quavovan.app.util;

import java.util.Locale;

public class NumberUtil {

    /**
     * A count for display: as it is below 10000, else in tens of thousands, such as "1.2w".
     */
    public static String showCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String text = String.format(Locale.US, "%.1f", count / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "w";
    }
}
