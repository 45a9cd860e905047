/*
 * Holds string constants for third-party service credentials and app package names; every field is
 * public static final, so callers read them directly without creating an instance of the class.
 */
package com.quavovan.app.config;

/**
 *  抽取三方配置及应用常用的常量
 *
 */
public class AppConstant {
    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    public static final String UMENG_APPID = "YOUR_UMENG_APP_ID";

    /**
     * Two package name strings kept next to each other for callers to compare against.
     */
    public static final String PKG_NAME_QUAVOVAN = "com.quavovan.app";
    public static final String PKG_NAME_MHJY = "com.mhjy.app";


    /**
     * Each service below pairs an app ID with its secret under a shared prefix.
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String SHARE_QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String SHARE_QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    public static final String SHARE_WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";
    public static final String SHARE_WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
}
