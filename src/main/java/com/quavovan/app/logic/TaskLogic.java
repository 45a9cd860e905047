/*
 * Daily task and sign-in requests. Each method forwards to one mRestClient call through
 * addSubscription. signIn alone adds effects: it records the sign-in in UserCacheManager and
 * announces it with SignInSuccessEvent before the caller's callback runs.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.cache.UserCacheManager;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.event.SignInSuccessEvent;

import de.greenrobot.event.EventBus;

public class TaskLogic extends BaseLogic {

    public TaskLogic(Context context) {
        super(context);
    }

    public void myTasks (LogicCallback<MyTaskListResultEntity> callback) {
        addSubscription(mRestClient.myTasks(), callback);
    }

    /**
     * callback may be null here. On success the cache flag is set first and the event posted next,
     * so event receivers already see hasDoneSignIn as true, and the caller is told last. On
     * failure neither the flag nor any event changes.
     */
    public void signIn(final LogicCallback<SignInEntity> callback) {
        addSubscription(mRestClient.signIn(), new LogicCallback<SignInEntity>() {
            @Override
            public void onFinish(SignInEntity signInEntity) {
                UserCacheManager.getInstance().setHasDoneSignIn(true);
                EventBus.getDefault().post(new SignInSuccessEvent(signInEntity));
                if (callback != null) {
                    callback.onFinish(signInEntity);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    public void signInInfo(LogicCallback<SignInInfoResultEntity> callback) {
        addSubscription(mRestClient.signInInfo(), callback);
    }

    /**
     * taskId is forwarded as given, for the reward here and for taskFinish below, and neither call
     * touches the cache.
     */
    public void getTaskReward(long taskId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.getTaskReward(taskId), callback);
    }

    public void taskFinish(long taskId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.taskFinish(taskId), callback);
    }
}
