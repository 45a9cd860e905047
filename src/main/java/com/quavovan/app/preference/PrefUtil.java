package com.quavovan.app.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovan.app.MyApplication;

/**
 * Small values the app keeps for the user, in the "app_prefs" file.
 */
public class PrefUtil {

    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
