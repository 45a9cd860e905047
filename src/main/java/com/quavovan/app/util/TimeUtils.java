package com.quavovan.app.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Times and durations for display.
 */
public class TimeUtils {

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Whether the time in milliseconds lies on today's date.
     */
    public static boolean isToday(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return today.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Time left until the deadline in milliseconds, such as "2天03:04:05" or "03:04:05"; null once
     * it has passed.
     */
    public static String calLeftTime(long deadline) {
        long left = (deadline - now()) / 1000;
        if (left <= 0) {
            return null;
        }
        long days = left / 86400;
        String clock = String.format(Locale.US, "%02d:%02d:%02d", left % 86400 / 3600, left % 3600 / 60, left % 60);
        return days > 0 ? days + "天" + clock : clock;
    }

    /**
     * Seconds as minutes and seconds, "mm:ss".
     */
    public static String formatSecond(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as a clock, "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String getClockTime(long seconds) {
        if (seconds < 3600) {
            return formatSecond(seconds);
        }
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A voice clip's length in milliseconds as a chat shows it: 12" or 1'05", rounded to whole
     * seconds.
     */
    public static String formatDuration(long millis) {
        long seconds = Math.round(millis / 1000.0);
        if (seconds < 60) {
            return seconds + "\"";
        }
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }
}
