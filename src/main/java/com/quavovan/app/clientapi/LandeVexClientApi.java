/*
 * Routes in-app links to screens or events. handle reads the launching Intent's data URI and, once
 * the home screen exists, passes it to handlePreUri, which picks first by scheme and then by host.
 * Hosts under the quavovan scheme open a screen through the Navigator singleton or post an event
 * on the default EventBus; the one inappscheme host posts an event that closes the web page
 * activity. Exceptions thrown while a host is handled are caught and shown as a toast with the
 * exception's message. The static getFullUrl is separate from this routing and appends login,
 * client and environment query parameters to a share link.
 */
package com.quavovan.app.clientapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.utils.VersionUtils;
import com.quavovan.app.event.AuditJoinGroupEvent;
import com.quavovan.app.event.CloseActivityEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.MiscUtil;
import com.quavovan.app.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 逗话协议处理器
 */
public class LandeVexClientApi {
    /** API-scheme */
    public static final String API_SCHEME = "quavovan";
    /**
     * Second scheme, checked before API_SCHEME in handlePreUri; its hosts are matched only in
     * handleApi2.
     */
    public static final String API_SCHEME_2 = "inappscheme";

        /**
         * Each host constant is compared with String.equals against Uri.getHost, so a link must
         * carry exactly this string, including case, or it falls through every branch and does
         * nothing.
         */
        private static final String API_ACTION_USER_HOME = "userhome";				// quavovan://userhome?uid=110
    private static final String API_ACTION_CHANNEL = "channel";					// quavovan://channel?channelId=256475648
    private static final String API_ACTION_POST = "post";						// quavovan://post?postId=5432&subPostId=4567
    private static final String API_ACTION_TASKLIST = "tasklist";				// quavovan://tasklist?taskId=123
    private static final String API_ACTION_APPRENTICE = "apprentice";			// quavovan://apprentice
    private static final String API_ACTION_COMMUNITY = "community";				// quavovan://community
    private static final String API_ACTION_MERCY_PAGE = "mercypage";			// quavovan://mercypage
    private static final String API_ACTION_USER_AUDIT_PAGE = "userauditpage";	// quavovan://userauditpage
    private static final String API_ACTION_FOLLOW = "follow";					// quavovan://follow?uid=300
    private static final String API_ACTION_LIVE = "chatliveroom";					// quavovan://chatliveroom?roomId=12312
    private static final String API_ACTION_LIVE_ROOM_LIST = "chatroomlist";		// quavovan://chatroomlist
    private static final String API_ACTION_MHSHOP = "mhshop";					// quavovan://mhshop
    private static final String API_ACTION_FOUND_GROUP = "foundgroup";			// quavovan://foundgroup
    private static final String API_ACTION_AUDIT_JOIN_GROUP = "auditjoingroup";			// quavovan://auditjoingroup?groupid=1&memberuid=2
    private static final String API_ACTION_RECORD_ARTICLE_SELECT = "recordarticleselect";			// quavovan://recordarticleselect

    /* 2.0 协议 */
    // inappscheme://closeWeb 关闭当前页
    private static final String API_2_ACTION_CLOSEWEB = "closeWeb";


    /**
     * Single shared instance, created by getInstance on its first call and then kept in this
     * static field.
     */
    private static LandeVexClientApi instance;

    public static LandeVexClientApi getInstance() {
        if (null == instance)
            instance = new LandeVexClientApi();

        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LandeVexClientApi() {

    }

    /**
     * 是否API的Scheme
     * @param uri
     * @return
     */
    public boolean isApiScheme(Uri uri) {
        // The constant is the receiver of equals, so a URI with no scheme makes getScheme return
        // null and this returns false instead of throwing.
        return API_SCHEME.equals(uri.getScheme());
    }

    /**
     * 是否API2的Scheme
     * @param uri
     * @return
     */
    private boolean isApi2Scheme(Uri uri) {
        return API_SCHEME_2.equals(uri.getScheme());
    }

    /**
     * 处理API逻辑
     * @param activity
     * @param uri
     */
    public void handlePreUri(Activity activity, Uri uri) {
    	// A null URI is ignored. A URI whose scheme matches neither constant also does nothing,
    	// because there is no final else.
    	if (null != uri) {

            if (isApi2Scheme(uri)) { // 2.0协议处理
                handleApi2(activity, uri);
            } else if (isApiScheme(uri)) {
                // getHost returns null for a URI without an authority, such as quavovan:userhome.
                // The equals call below then throws inside the try, and the user sees the failure
                // toast instead of a crash.
                String actionHost = uri.getHost();
                try {
                    if (actionHost.equals(API_ACTION_USER_HOME)) {
                        handleUserHome(activity, uri);
                    } else if (actionHost.equals(API_ACTION_CHANNEL)) { // 专辑
                        String channelId = uri.getQueryParameter("channelId");
                        // The raw channelId string is handed to MiscUtil.parseLong; it is null
                        // when the parameter is absent.
                        Navigator.getInstance().gotoChannelDetail(activity, MiscUtil.parseLong(channelId));

                    } else if (actionHost.equals(API_ACTION_POST)) { // 帖子或音频
                        String postId = uri.getQueryParameter("postId");
                        String subPostId = uri.getQueryParameter("subPostId");
                        Navigator.getInstance().gotoVoiceDetail(activity,MiscUtil.parseLong(postId), MiscUtil.parseLong(subPostId), true);
                    } else if (actionHost.equals(API_ACTION_TASKLIST)) {

                        String taskid = uri.getQueryParameter("taskId");
                    } else if (actionHost.equals(API_ACTION_APPRENTICE)) {

                    } else if (actionHost.equals(API_ACTION_COMMUNITY)) {		// 打开社区首页
                        Navigator.getInstance().gotoWebPageForCommunity(activity);
                    } else if (actionHost.equals(API_ACTION_MERCY_PAGE)) {

                    } else if (actionHost.equals(API_ACTION_USER_AUDIT_PAGE)) {
                        
                    } else if (actionHost.equals(API_ACTION_MHSHOP)) {

                    } else if (actionHost.equals(API_ACTION_FOLLOW)) {

                        long uid = MiscUtil.parseLong(uri.getQueryParameter("uid"));
                    } else if (actionHost.equals(API_ACTION_LIVE)) {
                        String value = uri.getQueryParameter("roomId");
                        // Long.valueOf throws NumberFormatException for a missing or non-numeric
                        // roomId, and the catch below turns that into the failure toast.
                        long roomId = Long.valueOf(value);
                    } else if (actionHost.equals(API_ACTION_LIVE_ROOM_LIST)) {

                    } else if (actionHost.equals(API_ACTION_FOUND_GROUP)) {	// 打开群组列表页
                        Navigator.getInstance().gotoFoundGroupList(activity);

                    } else if (actionHost.equals(API_ACTION_AUDIT_JOIN_GROUP)) {	// 处理申请加群
                        String groupId = uri.getQueryParameter("groupid");
                        String memberUid = uri.getQueryParameter("memberuid");
                        // The ids are posted as the raw query strings, null when absent, without
                        // parsing; subscribers to AuditJoinGroupEvent on the default bus receive
                        // them as given.
                        EventBus.getDefault().post(new AuditJoinGroupEvent(groupId, memberUid));
                    } else if (actionHost.equals(API_ACTION_RECORD_ARTICLE_SELECT)) {
                        // -1L is passed as the id argument; no value is read from the URI for this
                        // host.
                        Navigator.getInstance().gotoSelectArticle(activity, -1L);
                    }

                } catch (Exception e) {
                    // Catches anything thrown by the branches above, including a null host. The
                    // text is a fixed prefix followed by the exception message, and a null message
                    // shows as the word null.
                    ToastUtils.showToast("调用失败，" + e.getMessage());
                }
            }
        }
    }

    /**
     * 处理2.0协议
     * @param activity
     * @param uri
     */
    private void handleApi2(Activity activity, @NonNull Uri uri) {
        // The caller has already checked uri for null, but getHost can still return null; the try
        // then turns that into a toast.
        String actionHost = uri.getHost();
        try {
            if (actionHost.equals(API_2_ACTION_CLOSEWEB)) {	// 关闭当前页
                // The activity argument is not used here. The event names WebPageActivity.class,
                // and whatever subscribes to CloseActivityEvent on the default bus acts on it.
                EventBus.getDefault().post(new CloseActivityEvent(WebPageActivity.class));
            }
        } catch (Exception e) {
            ToastUtils.showToast("调用失败，" + e.getMessage());
        }
    }

    /**
     * 处理API逻辑
     * @param activity
     * @param uriString
     */
    public void handlePreUri(Activity activity, String uriString) {
        // Uri.parse throws NullPointerException for a null string, so unlike the Uri overload this
        // one does not tolerate null.
        handlePreUri(activity, Uri.parse(uriString));
    }

    /**
     * 调用API
     * @param activity - 调用APP的Activity
     */
    public void handle(Activity activity) {
        // getIntent returns the Intent that started the activity. If the activity is reused
        // through onNewIntent, this still sees the old data unless setIntent was called.
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();

        if (uri == null) {
            return;
        }

        // 主页面不存在时直接启动开屏页面
        if (!AndroidUtil.isActivityExistForCurrentApp(activity, HomeActivity.class)) {
            // In this branch the URI is not passed to handlePreUri; only the splash screen is
            // started.
            Navigator.getInstance().gotoSplash(activity);
        } else {
            // With the home screen alive, the URI goes straight to the scheme and host routing.
            handlePreUri(activity, uri);
        }
    }

    /**
     * Reaches a user page in one of two ways. A uid query parameter opens it directly; otherwise a
     * dNo parameter is resolved to a uid through UserLogic. A NumberFormatException on the uid
     * path is caught and its stack trace is only printed.
     */
    private void handleUserHome(Activity activity, Uri uri) {
        String uid = uri.getQueryParameter("uid");
        if (uid != null) {
            try {
                Navigator.getInstance().gotoUserPage(activity, MiscUtil.parseLong(uid));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            long dNo = MiscUtil.parseLong(uri.getQueryParameter("dNo"));
            if (dNo > 0) {
                try {
                    // Created on first need with the application context rather than the activity,
                    // then reused by later calls on this singleton.
                    if (mUserLogic == null) {
                        mUserLogic = LogicFactory.getUserLogic(MyApplication.getContext());
                    }
                    // The result arrives through the callback. onFinish casts it to
                    // UserSimpleInfoEntity before openUserPage checks it.
                    mUserLogic.getUidByDNo(dNo, new LogicCallback() {
                        @Override
                        public void onFinish(Object result) {
                            openUserPage((UserSimpleInfoEntity) result);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Do nothing...
                        }

                        // Opens the page only for a non-null entity whose uid is above zero.
                        // Lookup errors go to onError and are ignored, so a failed lookup leaves
                        // the user on the current screen.
                        public void openUserPage(UserSimpleInfoEntity userSimpleInfo) {
                            if (userSimpleInfo != null && userSimpleInfo.uid > 0) {
                                Navigator.getInstance().gotoUserPage(activity, userSimpleInfo.uid, null, null);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Do nothing...
                }
            }
        }
    }

    /**
     * Held by the singleton and null until the first dNo lookup in handleUserHome creates it.
     */
    private UserLogic mUserLogic;

    /**
     * 处理分享逻辑
     * @param	context - 用于-Version/Prefernecs
     * @param   shareUrl - 分享链接
     * @return	完整的分享链接
     */
    public static String getFullUrl(Context context, String shareUrl) {
        // uid and token are read once up front. Both are null-checked below, and a null value
        // means that parameter is not appended.
        Long uid = AuthManager.getLoginedUserUid(context);
        AuthManager.getInstance(context);
        String token = AuthManager.getToken(context);

        // shareUrl must not be null, since indexOf is called on it first. Both branches append the
        // same parameters and differ only in the first separator: '?' when the link has no query,
        // '&' when it has one. The uid step writes no separator of its own because that character
        // was just appended, and every later step starts with '&'. Example: page becomes
        // page?uid=42&token=abc&clienttype=2&clientver=<app version>&apptype=landevex, plus
        // &env=test in a debug build.
        if (shareUrl.indexOf("?") == -1) {
            shareUrl += "?";

            // Parsed after the bare '?' is added, so the query is empty and each getQueryParameter
            // check in this branch finds nothing.
            Uri uri = Uri.parse(shareUrl);
            if (uri.getQueryParameter("uid") == null  && uid != null) {
                shareUrl += "uid=" + uid;
            }

            if (uri.getQueryParameter("token") == null && token != null) {
                shareUrl += "&token=" + token;
            }

            if (uri.getQueryParameter("clienttype") == null) {
                shareUrl += "&clienttype=2";
            }

            if (uri.getQueryParameter("clientver") == null) {
                shareUrl += "&clientver=" + VersionUtils.getAppVersionName(context);
            }

            if (uri.getQueryParameter("apptype") == null) {
                shareUrl += "&apptype=landevex";
            }
            // env=test is added only when the application reports a debug build and the link does
            // not already carry env.
            if (uri.getQueryParameter("env") == null && MyApplication.getApplication().isDebug()) {
                shareUrl += "&env=test";
            }

        } else {    // 如果已经传了满足条件的顺序的参数
            shareUrl += "&";
            // The parsed query is the caller's original one, so a parameter the link already has
            // is not appended a second time.
            Uri uri = Uri.parse(shareUrl);
            if (uri.getQueryParameter("uid") == null  && uid != null) {
                shareUrl += "uid=" + uid;
            }

            if (uri.getQueryParameter("token") == null && token != null) {
                shareUrl += "&token=" + token;
            }

            if (uri.getQueryParameter("clienttype") == null) {
                shareUrl += "&clienttype=2";
            }

            if (uri.getQueryParameter("clientver") == null) {
                shareUrl += "&clientver=" + VersionUtils.getAppVersionName(context);
            }

            if (uri.getQueryParameter("apptype") == null) {
                shareUrl += "&apptype=landevex";
            }
            if (uri.getQueryParameter("env") == null && MyApplication.getApplication().isDebug()) {
                shareUrl += "&env=test";
            }
        }


        // Returns the extended string. The caller's own string is unchanged, because Java strings
        // are immutable and only the local reference was reassigned.
        return shareUrl;
    }

}
