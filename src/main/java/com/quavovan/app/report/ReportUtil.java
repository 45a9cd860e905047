package com.quavovan.app.report;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

/**
 * Usage events (analytics). No analytics service is joined: each event is logged.
 */
public class ReportUtil {

    private static final String TAG = "ReportUtil";

    public static void reportEvent(Context context, String eventId) {
        reportEvent(context, eventId, Collections.<String, String>emptyMap());
    }

    public static void reportEvent(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, Collections.singletonMap(key, value));
    }

    public static void reportEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, eventId + " " + params);
    }

    /**
     * The event with its source, such as the id of the post it came from.
     */
    public static void reportEventAndSrc(Context context, String eventId, String source) {
        reportEvent(context, eventId, "source", source);
    }

    /**
     * The event with a number to add up, such as a duration.
     */
    public static void reportEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Log.i(TAG, eventId + " " + params + " value " + value);
    }
}
