/*
 * Wraps the application's default SharedPreferences, fetched anew on each call, in static reads,
 * writes and removal by key.
 */
package com.quavovan.app.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavovan.app.MyApplication;

/**
 * The app's default shared preferences.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        // Throws ClassCastException when the key holds another type, such as a value stored by
        // putBoolean.
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
