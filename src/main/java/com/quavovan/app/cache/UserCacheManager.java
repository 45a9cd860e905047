package com.quavovan.app.cache;

import com.quavovan.app.event.remind.IfNeedShowMineTipEvent;

import de.greenrobot.event.EventBus;

/**
 * State of the logged-in user kept while the app runs; reset on logout.
 */
public class UserCacheManager {

    private static final UserCacheManager instance = new UserCacheManager();

    /**
     * True while a WeChat login is under way, so that WXEntryActivity hands WeChat's answer to it.
     */
    public boolean isWeixinLoginProcessing = false;

    private boolean hasDoneSignIn = false;
    private boolean hasTaskRewardable = false;

    public static UserCacheManager getInstance() {
        return instance;
    }

    private UserCacheManager() {
    }

    public void setHasDoneSignIn(boolean hasDoneSignIn) {
        this.hasDoneSignIn = hasDoneSignIn;
        postMineTip();
    }

    public void setHasTaskRewardable(boolean hasTaskRewardable) {
        this.hasTaskRewardable = hasTaskRewardable;
        postMineTip();
    }

    public void onLogout() {
        isWeixinLoginProcessing = false;
        hasDoneSignIn = false;
        hasTaskRewardable = false;
    }

    /**
     * The "mine" tab shows its tip while today's sign-in is open or a task reward waits.
     */
    private void postMineTip() {
        EventBus.getDefault().post(new IfNeedShowMineTipEvent(!hasDoneSignIn || hasTaskRewardable));
    }
}
