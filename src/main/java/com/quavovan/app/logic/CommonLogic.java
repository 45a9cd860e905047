/*
 * Static helpers that handle token-failure statuses and read the logged-in user's uid and stored
 * Account.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.TokenInvalidEvent;

import de.greenrobot.event.EventBus;

import timber.log.Timber;

/**
 * 通用协助逻辑（只有静态方法）
 */
public class CommonLogic {


    /**
     * Returns false for null or any other status; for -1003 or -1004 it posts TokenInvalidEvent,
     * restarts the app and returns true.
     */
    public static boolean checkAndHandleApiException(Context context, HttpApiException e) {
        if (e != null && (e.getApiStatus() == -1003 || e.getApiStatus() == -1004)) {
            Timber.d(" need to relogin app because token is invalid!");
            EventBus.getDefault().post(new TokenInvalidEvent());
            MyApplication.restartApp(context);
            return true;
        } else {
            return false;
        }
    }

    public static long getLocalUid() {
        return AuthManager.getLoginedUserUid(MyApplication.getContext());
    }

    /**
     * Returns null both when no user is logged in (uid 0 or less) and when the repository lookup
     * throws, so callers cannot tell the two cases apart.
     */
    public static Account loadLocalAccount() {
        Long uid = getLocalUid();
        if (uid > 0) {
            try {
                return RepositoryFactory.createAccountRepository().getByUid(uid);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
