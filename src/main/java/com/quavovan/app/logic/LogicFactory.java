/*
 * Hands out logic objects: each static getter builds a new instance around the given Context on
 * every call, with no caching or sharing, so two calls give two independent objects. Callers that
 * want to reuse one instance must hold on to the returned object themselves.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.logic.pay.PayLogic;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.logic.upload.MediaUploadLogic;

public class LogicFactory {

    public static UserLogic getUserLogic(Context context) {
        return new UserLogic(context);
    }

    public static ApiLogic getApiLogic(Context context) {
        return new ApiLogic(context);
    }

    public static ArticleLogic getArticleLogic(Context context) {
        return new ArticleLogic(context);
    }

    /**
     * Each PostLogic builds its own UserLogic in its constructor, so this call creates two
     * objects.
     */
    public static PostLogic getPostLogic(Context context) {
        return new PostLogic(context);
    }

    public static FileUploadLogic getFileUploadLogic(Context context) {
        return new FileUploadLogic(context);
    }

    public static MediaUploadLogic getMediaUploadLogic(Context context) {
        return new MediaUploadLogic(context);
    }

    public static ChannelLogic getChannelLogic(Context context) {
        return new ChannelLogic(context);
    }

    public static WalletLogic getWalletLogic(Context context) {
        return new WalletLogic(context);
    }

    public static StoreLogic getStoreLogic(Context context) {
        return new StoreLogic(context);
    }

    public static AdInfoLogic getAdInfoLogic(Context context) {
        return new AdInfoLogic(context);
    }

    public static SystemLogic getSystemLogic(Context context) {
        return new SystemLogic(context);
    }

    public static TaskLogic getTaskLogic(Context context) {
        return new TaskLogic(context);
    }

    public static SmsLogic getSmsLogic(Context context) {
        return new SmsLogic(context);
    }


    /**
     * GroupLogic and StoreLogic have protected constructors, and this factory reaches them because
     * it sits in the same package.
     */
    public static GroupLogic getGroupLogic(Context context) {
        return new GroupLogic(context);
    }

    public static ChatLogic getChatLogic(Context context) {
        return new ChatLogic(context);
    }

    public static BGMLogic getBGMLogic(Context context) {
        return new BGMLogic(context);
    }

    /**
     * PayLogic and the two upload classes live in sub-packages and are imported, while the rest
     * share this package.
     */
    public static PayLogic getPayLogic(Context context) {
        return new PayLogic(context);
    }
}
