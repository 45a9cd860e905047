/*
 * Debug logging helpers: both d2 overloads write through android.util.Log.d under TAG2, and the
 * two-argument form joins prefix and msg with no separator.
 */
package com.quavovan.app.log;

import android.util.Log;

/**
 * 调试日志工具类
 */
public class LogUtil {

    private static final String TAG = "solderen";
    private static final String TAG2 = "solderen/d2";

    public static final boolean IsDebug = false;

    public static void d2(String msg) {
        Log.d(TAG2, msg);
    }
    public static void d2(String prefix,String msg) {
        Log.d(TAG2, prefix + msg);
    }
}
