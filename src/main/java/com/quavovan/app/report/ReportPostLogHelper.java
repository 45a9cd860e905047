package com.quavovan.app.report;

import android.util.Log;

/**
 * Reports how long the app has been in use. The server endpoint for it is unknown (none in
 * ApiService), so the report is logged.
 */
public class ReportPostLogHelper {

    public void asyncUploadAppAlive(long uid, long duration) {
        Log.i("ReportPostLogHelper", "app alive: uid " + uid + ", " + duration + " ms");
    }
}
