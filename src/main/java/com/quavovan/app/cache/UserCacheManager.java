package com.quavovan.app.cache;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.InteractMessageUnreadCountEntity;
import com.quavovan.app.data.entity.InteractNotificationResultEntity;
import com.quavovan.app.event.remind.AllMessageRemindEvent;
import com.quavovan.app.event.remind.IfNeedShowMineTipEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;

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

    /**
     * The unread notifications are asked for at most once in this time, in milliseconds.
     */
    private static final long SYS_MSG_CHECK_INTERVAL = 60 * 1000;
    private long lastSysMsgCheckTime = 0;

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
        lastSysMsgCheckTime = 0;
    }

    /**
     * Asks for the unread notifications unless that was done less than a minute ago or nobody is
     * logged in; true when it asked.
     */
    public boolean checkSysMsgUnreadCount(long uid) {
        if (uid <= 0 || System.currentTimeMillis() - lastSysMsgCheckTime < SYS_MSG_CHECK_INTERVAL) {
            return false;
        }
        checkSysMsgUnreadCountImmediately(uid);
        return true;
    }

    /**
     * Unread notifications of any kind post AllMessageRemindEvent, which marks the message tab.
     */
    public void checkSysMsgUnreadCountImmediately(long uid) {
        if (uid <= 0) {
            return;
        }
        lastSysMsgCheckTime = System.currentTimeMillis();
        LogicFactory.getSystemLogic(MyApplication.getContext()).getInteractMsgUnreadCount(null, new LogicCallback<InteractNotificationResultEntity>() {
            @Override
            public void onFinish(InteractNotificationResultEntity result) {
                InteractMessageUnreadCountEntity count = result == null ? null : result.sysNotificationStatus;
                if (count != null && count.follow + count.like + count.cmt + count.system > 0) {
                    EventBus.getDefault().post(new AllMessageRemindEvent());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * The "mine" tab shows its tip while today's sign-in is open or a task reward waits.
     */
    private void postMineTip() {
        EventBus.getDefault().post(new IfNeedShowMineTipEvent(!hasDoneSignIn || hasTaskRewardable));
    }
}
