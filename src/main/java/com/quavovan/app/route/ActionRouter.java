/*
 * Keeps one eagerly created, app-wide instance that remembers whether the app is on its first
 * start, and uses that flag with the caller's local uid to decide whether an action may run.
 */
package com.quavovan.app.route;

import android.content.Context;
import android.support.annotation.Nullable;

import com.quavovan.app.ui.base.BaseActivity;
import com.quavovan.app.ui.base.BaseFragment;

import io.reactivex.functions.Consumer;

/**
 * @Description: 操作分发器
 */
public class ActionRouter {
    private static final String LOG_TAG = "[ActionRouter] ";
    private static ActionRouter instance = new ActionRouter();


    @Nullable
    public static ActionRouter getInstance() {
        return instance;
    }

    private ActionRouter() {
    }

    /**
     * Defaults to false, so both checks allow every action until setIsFirstStart(true) is called.
     */
    private boolean isFirstStart = false;

    public void setIsFirstStart(boolean isFirstStart) {
        this.isFirstStart = isFirstStart;
    }

    public boolean isAppFirstStart() {
        return isFirstStart;
    }

    public boolean checkIfAllowAction(BaseActivity ctx) {
        // Refuses only when the first-start flag is set and the local uid is zero or negative:
        // flag true with uid 0 gives false, flag true with uid 5 gives true, flag false allows any
        // uid.
        return !(isAppFirstStart() && ctx.getLocalUid() <= 0);
    }

    public boolean checkIfAllowAction(BaseFragment ctx) {
        return !(isAppFirstStart() && ctx.getLocalUid() <= 0);
    }

    public void doAction(Context ctx, int actionId, Consumer<Void> callback) {
    }
}
