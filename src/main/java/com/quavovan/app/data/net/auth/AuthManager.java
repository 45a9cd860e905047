package com.quavovan.app.data.net.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's uid and token, kept in the "auth" preferences; uid 0 and no token when
 * logged out.
 */
public class AuthManager {

    private static final String PREFS_NAME = "auth";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";

    private static AuthManager sInstance;

    private final SharedPreferences mPreferences;

    private AuthManager(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AuthManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthManager(context);
        }
        return sInstance;
    }

    public static long getLoginedUserUid(Context context) {
        return getInstance(context).mPreferences.getLong(KEY_UID, 0);
    }

    public static String getToken(Context context) {
        return getInstance(context).mPreferences.getString(KEY_TOKEN, null);
    }

    /**
     * Kept after a login or a register.
     */
    public void saveLogin(long uid, String token) {
        mPreferences.edit().putLong(KEY_UID, uid).putString(KEY_TOKEN, token).apply();
    }

    /**
     * Dropped at logout.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
