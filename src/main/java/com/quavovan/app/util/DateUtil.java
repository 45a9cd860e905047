package com.quavovan.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date formats of messages and comments: today, yesterday, this year, earlier.
 */
public class DateUtil {

    public static final SimpleDateFormat TIME_DF = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_YESTERDAY_DF = new SimpleDateFormat("'昨天' HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_MONTH_DF = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private static final SimpleDateFormat DATE_DF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * A day such as a birthday, "1990-01-01"; "" for null.
     */
    public static String formatDate(Long millis) {
        return millis == null ? "" : DATE_DF.format(millis);
    }

    /**
     * Midnight at the start of the day, local time; month counts from 0 as in Calendar.
     */
    public static Long getDateTimeInMillis(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar.getTimeInMillis();
    }
}
