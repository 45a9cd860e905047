// Stand-in for the app maker's own log helper (imported under several scrambled package names).
package debug.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "solderen";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + msg);
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void e(String tag, Exception e) {
        Log.e(TAG, tag + e, e);
    }
}
