/*
 * Receives Alibaba push SDK callbacks. Custom messages are logged and handed to the
 * CloudMessageHandler singleton for decoding and dispatch. Notification shown, opened and removed
 * callbacks are only logged; the opened and removed ones then pass on to the superclass.
 */
package com.quavovan.app.message;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import debug.log.Logger;

import java.util.Map;

public class AliMessageReceiver extends MessageReceiver {

    private static final String LOG_TAG = "[AliMessageReceiver] ";

    /**
     * 接收自定义消息
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.log("receive message : " + cPushMessage.getContent());
        // Runs on the thread that made this callback. The handler drops the message, without
        // queuing it, if no listener has been added yet.
        CloudMessageHandler.getInstance().handleMessage(cPushMessage);
    }

    /**
     * 通知
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Logger.log("onNotification title=" + title + ", summary=" + summary + ", extraMap=" + extraMap);
    }

    /**
     * 点击通知打开
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.log("onNotificationOpened title=" + title + ", summary=" + summary + ", extraMap=" + extraMap);
        super.onNotificationOpened(context, title, summary, extraMap);
    }

    /**
     * 删除通知
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Logger.log(LOG_TAG + "onNotificationRemoved messageId=" + messageId);
        super.onNotificationRemoved(context, messageId);
    }
}
