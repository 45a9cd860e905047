/*
 * Shares posts, articles, replies and bitmaps to social platforms through the Umeng ShareAction
 * API; one bitmap method instead launches WeChat's timeline activity directly. Each Umeng share
 * method builds a web or mini program card from entity fields and fires ShareAction. It then
 * answers the async outcome with a toast. Post, reply and mini program cards pick a test or
 * production page from ApiLogic.isApiDebug. On success, some methods also tell the server through
 * the post logic's postShare, passing the caller's callback, and send analytics events via
 * ReportUtil.
 */
package com.quavovan.app.util.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import timber.log.Timber;

import java.io.File;
import java.util.HashMap;

public class ShareUtil {

    private static final String LOG_TAG = "[ShareUtil] ";

    /**
     * Share type codes for postShare; every success handler in this class sends
     * TYPE_WECHAT_SESSION.
     */
    public static final int TYPE_WECHAT_TIMELINE = 1;
    public static final int TYPE_WECHAT_SESSION = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONG = 4;

    /**
     * A null post returns without sharing or reporting. postEntity.bragiArticle must be non-null,
     * because its title and author are read directly.
     */
    public static void sharePost(final SHARE_MEDIA share_media, final Activity activity, final PostEntity postEntity, long shareUid, final LogicCallback<PostShareResultEntity> callback) {
        if (postEntity == null) {
            return;
        }

        // Every case falls through to default, so all platforms get the same web card.
        switch (share_media) {
            case QQ:
            case QZONE:
            case WEIXIN_CIRCLE:
            case WEIXIN:
            default:
                // Example: postId 42 in a release build gives
                // ".../h5/bragi/index.html#/share/read/42"; debug builds use the bragi_test page
                // instead.
                String webUrl = String.format(ApiLogic.isApiDebug ? "https://static.media.example/h5/bragi_test/index.html#/share/read/%d" : "https://static.media.example/h5/bragi/index.html#/share/read/%d", postEntity.postId);
                UMWeb shareUmWeb = new UMWeb(webUrl);
                shareUmWeb.setTitle("《" + postEntity.bragiArticle.title + "》");
                shareUmWeb.setDescription(String.format("作者:%s\n朗读:%s\n轻松创作你的朗读作品集!", postEntity.bragiArticle.author, postEntity.nickName));
                shareUmWeb.setThumb(new UMImage(activity, StringUtils.ensureNotEmpty(postEntity.avatarUrl)));
                // Logged when the share is launched, before and whatever the outcome.
                ReportUtil.reportEvent(activity, "share");
                // share() returns at once; the listener runs later, on success, error or cancel.
                new ShareAction(activity).setPlatform(share_media).withMedia(shareUmWeb).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享成功");
                        // The server is told only after success; the caller's callback receives
                        // that request's result, not the share outcome.
                        LogicFactory.getPostLogic(activity).postShare(postEntity.postId, TYPE_WECHAT_SESSION, callback);
                        HashMap<String, String> rp = new HashMap<>();
                        rp.put("postid", String.valueOf(postEntity.postId));
                        rp.put("channelID", String.valueOf(postEntity.channelId));
                        ReportUtil.reportEvent(activity, "post_share", rp);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享取消");
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                }).share();
        }
    }

    /**
     * 分享文章
     * @param share_media
     * @param activity
     * @param article
     * @param callback
     */
    public static void shareArticle(final SHARE_MEDIA share_media, final Activity activity, final ArticleEntity article, final LogicCallback<EmptyDataEntity> callback) {
        if (article == null) {
            return;
        }

        switch (share_media) {
            case QQ:
            case QZONE:
            case WEIXIN_CIRCLE:
            case WEIXIN:
            default:
                String webUrl = String.format(ApiLogic.isApiDebug ? "https://static.media.example/h5/bragi_test/index.html#/share/article/%d" : "https://static.media.example/h5/bragi/index.html#/share/article/%d", article.id);
                UMWeb shareUmWeb = new UMWeb(webUrl);
                shareUmWeb.setTitle("《" + article.title + "》\n作者:" + article.author);
                shareUmWeb.setDescription("我分享了一篇美文，快来朗读吧！一起为优秀文章发声！");
                shareUmWeb.setThumb(new UMImage(activity, R.drawable.share_icon));
                ReportUtil.reportEvent(activity, "share");
                new ShareAction(activity).setPlatform(share_media).withMedia(shareUmWeb).setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享成功");
                        ReportUtil.reportEvent(activity, "detail_article_share");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享取消");
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                }).share();
        }
    }

    /**
     * 分享帖子，小程序
     * @param activity
     * @param postEntity
     * @param shareUid
     * @param callback
     */
    public static void sharePostToWechatMiniApp(final Activity activity, final PostEntity postEntity, long shareUid, final LogicCallback<PostShareResultEntity> callback) {
        if (postEntity == null) {
            return;
        }

        String thumb = "http://static.media.example/v2/fixed-img/app-minapp/minapp-share.png";

        // Example: postId 42, shareUid 7, release build gives "...#/post/42?shareUid=7&env=";
        // debug gives "env=test". The mini program path becomes
        // "/pages/index?postId=42&source=appShare".
        String webUrl = String.format("https://static.media.example/v2/app/share/index.html#/post/%d?shareUid=%d&env=%s", postEntity.postId, shareUid, ApiLogic.isApiDebug ? "test" : "");
        String userName = "YOUR_MINI_PROGRAM_ID";
        String path = String.format("/pages/index?postId=%d&source=appShare", postEntity.postId);
        UMMin miniProgram = new UMMin(webUrl);
        miniProgram.setThumb(new UMImage(activity, thumb));
        String summary = postEntity.title;
        // An empty title is replaced by StringUtils.ensureNotEmpty of the same field.
        summary = StringUtils.isEmpty(summary) ? StringUtils.ensureNotEmpty(postEntity.title) : summary;
        miniProgram.setTitle(summary);
        miniProgram.setDescription("来示例语音听故事，100%获得可提现的红包哦！");
        miniProgram.setPath(path);
        miniProgram.setUserName(userName);

        new ShareAction(activity)
                .withMedia(miniProgram).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享成功");
                        LogicFactory.getPostLogic(activity).postShare(postEntity.postId, TYPE_WECHAT_SESSION, callback);
                        HashMap<String, String> rp = new HashMap<>();
                        rp.put("postid", String.valueOf(postEntity.postId));
                        rp.put("channelID", String.valueOf(postEntity.channelId));
                        // Reports the event with the post id as its source string.
                        ReportUtil.reportEventAndSrc(activity, "post_share", String.valueOf(postEntity.postId));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showToast("分享取消");
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                }).share();
    }

    /**
     * There are no null checks, so both entities must be non-null. The link and the server notice
     * use the reply's postId. The title comes from the original post, and the description quotes
     * the reply's content.
     */
    public static void shareSubPost(final SHARE_MEDIA share_media, final Activity activity, @NonNull /*原帖*/PostEntity orgPost, @NonNull /*子评论*/PostEntity entity, long shareUid, final LogicCallback<PostShareResultEntity> callback) {
        String webUrl = String.format("https://static.media.example/v2/app/share/index.html#/sub-post/%d?shareUid=%d&env=%s", entity.postId, shareUid, ApiLogic.isApiDebug ? "test" : "");
        UMWeb umWeb = new UMWeb(webUrl);
        umWeb.setTitle(StringUtils.ensureNotEmpty(orgPost.title));
        umWeb.setDescription("我的回复：“" + StringUtils.ensureNotEmpty(entity.content) + "”");
        umWeb.setThumb(new UMImage(activity, StringUtils.ensureNotEmpty(entity.avatarUrl)));
        ReportUtil.reportEvent(activity, "share");

        new ShareAction(activity).setPlatform(share_media).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享成功");
                LogicFactory.getPostLogic(activity).postShare(entity.postId, TYPE_WECHAT_SESSION, callback);
                ReportUtil.reportEventAndSrc(activity, "subpost_share", String.valueOf(entity.postId));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享取消");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        }).share();

    }

    public static void shareBitmapToWechatCircle(Context context, @NonNull Bitmap bitmap, String description) {
        // Writes the bitmap to a JPEG file through Storage and shares that file as a file Uri.
        String path = Storage.saveBitmapAsJpeg(bitmap);
        File f = new File(path);
        Uri uri = Uri.fromFile(f);
        Intent intent = new Intent();
        // Explicit WeChat timeline component; if it is not installed, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        // Needed when context is not an Activity, because starting an activity from outside a task
        // requires NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Kdescription", description);//分享朋友圈的描述

        //设置分享文件的类型
        intent.setType("image/jpg");// "text/plain" 或者 "image/jpg"
        intent.putExtra(Intent.EXTRA_STREAM, uri);//文件的路径
        context.startActivity(intent);
    }

    public static void shareBitmapToWechatCircle2(final Activity activity, @NonNull Bitmap bitmap, String description) {
        String title = "";
        String webUrl = "";
        if (StringUtils.isNotEmpty(description)) {
            int firstUrlIndex = description.indexOf("http");
            if (firstUrlIndex >= 0) {
                title = description.substring(0, firstUrlIndex);
                webUrl = description.substring(firstUrlIndex, description.length());
                Timber.d("[shareBitmapToWechatCircle] title=" + title);
                Timber.d("[shareBitmapToWechatCircle] webUrl=" + webUrl);
            }
        }

        UMWeb umWeb = new UMWeb(webUrl);
        umWeb.setTitle(title);
        // The bitmap serves only as the card thumbnail; the target is always the WeChat timeline,
        // and success only shows a toast.
        umWeb.setThumb(new UMImage(activity, bitmap));
        ReportUtil.reportEvent(activity, "share");

        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.showToast("分享取消");
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        }).share();
    }
}
