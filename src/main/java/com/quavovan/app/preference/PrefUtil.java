package com.quavovan.app.preference;

/**
 * Small values the app keeps for the user, in the preferences of PreferenceUtils.
 */
public class PrefUtil {

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtils.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(key, value);
    }

    public static String getString(String key, String defValue) {
        return PreferenceUtils.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        PreferenceUtils.putString(key, value);
    }
}
