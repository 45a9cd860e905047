/*
 * Centralizes screen navigation: each goto method builds an Intent for one screen, fills in the
 * extras that screen receives, and starts it. Most methods route through gotoActivity, which
 * checks whether the target class carries the NeedLogin annotation. When no user is logged in, it
 * parks the request in the single shared instance's pending fields and opens the login screen
 * instead. After login, gotoLastActivity replays that parked request once and then clears it. Some
 * methods call startActivity or startActivityForResult directly and so skip the login check, and
 * channel detail by id first fetches channel info asynchronously before navigating.
 */
package com.quavovan.app.presentation.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.solderen.module.chat.ui.PrivateChatActivity;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.activity.AboutActivity;
import com.quavovan.app.ui.activity.AccountSettingActivity;
import com.quavovan.app.ui.activity.ArticleDetailActivity;
import com.quavovan.app.ui.activity.ArticleListActivity;
import com.quavovan.app.ui.activity.BGMListActivity;
import com.quavovan.app.ui.activity.CommentsActivity;
import com.quavovan.app.ui.activity.FollowActivity;
import com.quavovan.app.ui.activity.ForgetPasswordActivity;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.LoginActivity;
import com.quavovan.app.ui.activity.PublishSuccessActivity;
import com.quavovan.app.ui.activity.RecordActivity;
import com.quavovan.app.ui.activity.RecordPublishActivity;
import com.quavovan.app.ui.activity.RecordTuningActivity;
import com.quavovan.app.ui.activity.RegisterActivity;
import com.quavovan.app.ui.activity.SelectArticleActivity;
import com.quavovan.app.ui.activity.SettingActivity;
import com.quavovan.app.ui.activity.SplashActivity;
import com.quavovan.app.ui.activity.SystemSettingActivity;
import com.quavovan.app.ui.activity.TextEditActivity;
import com.quavovan.app.ui.activity.VoiceCommentListActivity;
import com.quavovan.app.ui.activity.VoiceDetailActivity;
import com.quavovan.app.ui.activity.WebPageActivity;
import com.quavovan.app.ui.activity.article.ArticleSubmitSuccessActivity;
import com.quavovan.app.ui.activity.article.ArticleTypeActivity;
import com.quavovan.app.ui.activity.article.ContributeArticleEditActivity;
import com.quavovan.app.ui.activity.article.ContributeArticleMoreEditActivity;
import com.quavovan.app.ui.activity.channel.ChannelDetailActivity;
import com.quavovan.app.ui.activity.channel.SelectChannelActivity;
import com.quavovan.app.ui.activity.common.PickupMediaActivity;
import com.quavovan.app.ui.activity.group.CreateGroupActivity;
import com.quavovan.app.ui.activity.group.GroupDetailActivity;
import com.quavovan.app.ui.activity.group.GroupSettingActivity;
import com.quavovan.app.ui.activity.group.GroupsListActivity;
import com.quavovan.app.ui.activity.group.ModifyDescriptionActivity;
import com.quavovan.app.ui.activity.group.MyGroupsListActivity;
import com.quavovan.app.ui.activity.imagepicker.CropActivity;
import com.quavovan.app.ui.activity.location.LocationActivity;
import com.quavovan.app.ui.activity.message.InteractMsgListActivity;
import com.quavovan.app.ui.activity.message.SysMsgListActivity;
import com.quavovan.app.ui.activity.task.TaskListActivity;
import com.quavovan.app.ui.activity.user.AccountSecurityActivity;
import com.quavovan.app.ui.activity.user.BindPhoneActivity;
import com.quavovan.app.ui.activity.user.NewUserPageActivity;
import com.quavovan.app.ui.activity.user.ReplaceBindAccountActivity;
import com.quavovan.app.ui.activity.user.UserPageActivity;
import com.quavovan.app.ui.activity.wallet.MyWalletActivity;
import com.quavovan.app.ui.activity.wallet.PayHistoryActivity;
import com.quavovan.app.ui.activity.wallet.WalletCertificationActivity;
import com.quavovan.app.ui.activity.wallet.WalletRechargeActivity;
import com.quavovan.app.ui.activity.wallet.WalletWithdrawActivity;
import com.quavovan.app.util.ToastUtils;

/**
 * 导航跳转，统一放到这里
 */

public class Navigator {
    private static final String LOG_TAG = "[Navigator] ";

    /**
     * Created eagerly when the class loads, and the constructor is private, so this is the only
     * instance; the pending-login fields below are therefore one slot shared by every caller.
     */
    private static Navigator instance = new Navigator();

    /*
     * 这几个用于保存在登陆前要进入的界面（用于登陆后自动跳转）
     * 登陆前要进入的界面特点是：
     * 1.有@NeedLogin注解
     * 2.在gotoActivity方法中进入跳转
     */
    private Intent lastIntent = null;
    private Class lastTargetClass = null;
    private boolean lastIsForResult = false;
    /**
     * Request code replayed together with lastIntent; it only matters when lastIsForResult is
     * true.
     */
    private int lastReqCode;

    public static Navigator getInstance() {
        return instance;
    }

    private Navigator() {
        lastIntent = null;
        lastTargetClass = null;
        lastIsForResult = false;
        lastReqCode = 0;
    }

    /**
     * 登陆后调用
     */
    public void gotoLastActivity(Context context) {
        // The replay goes straight to gotoActivityInternal without checking login again. It uses
        // the context passed here rather than the one that made the original call, so a for-result
        // request delivers its result to this context's activity. If no request is parked, nothing
        // is started.
        if (lastIntent != null && lastTargetClass != null) {
            gotoActivityInternal(context, lastIntent, lastTargetClass, lastIsForResult, lastReqCode);
        }

        // Cleared whether or not a request was replayed, so a second call, or a login with nothing
        // parked, starts nothing.
        lastIntent = null;
        lastTargetClass = null;
        lastIsForResult = false;
        lastReqCode = 0;
    }

    private boolean checkIfHasLogin(Context context) {
        // A uid above zero counts as logged in; zero or a negative value sends NeedLogin targets
        // to the login screen instead.
        return AuthManager.getLoginedUserUid(context) > 0;
    }

    public void gotoActivity(@NonNull Context context, Intent intent, @NonNull Class targetClass, boolean isForResult, int reqCode) {
        // The annotation is read from the class object passed in, not from the intent's component,
        // so targetClass must name the same screen as the intent for the gate to apply to the
        // right screen.
        boolean isNeedLogin = targetClass.isAnnotationPresent(NeedLogin.class);

        // Only one request can be parked. If a second NeedLogin target is requested before login,
        // it overwrites the first, and gotoLastActivity opens only the latest one.
        if (isNeedLogin && !checkIfHasLogin(context)) {
            lastIntent = intent;
            lastTargetClass = targetClass;
            lastIsForResult = isForResult;
            lastReqCode = reqCode;

            gotoLogin(context);

            // Returns without starting the target, and the caller gets no signal that navigation
            // was deferred.
            return;
        }

        gotoActivityInternal(context, intent, targetClass, isForResult, reqCode);
    }

    public void gotoActivity(@NonNull Context context, Intent intent, @NonNull Class targetClass) {
        // A plain start with no result expected; reqCode 0 is never used because isForResult is
        // false.
        gotoActivity(context, intent, targetClass, false, 0);
    }


    private void gotoActivityInternal(@NonNull Context context, Intent intent, @NonNull Class targetClass, boolean isForResult, int reqCode) {
        // startActivityForResult exists only on Activity, so the context is cast. A non-Activity
        // context throws ClassCastException, which is caught here along with any exception from
        // the start itself and only printed, so the screen simply does not open.
        if (isForResult) {
            try {
                ((Activity) context).startActivityForResult(intent, reqCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This branch has no try block, so a failure while starting propagates to the caller.
            context.startActivity(intent);
        }
    }

    public void gotoLogin(Context context) {
        // Starts login directly rather than through gotoActivity, so the login screen itself is
        // never parked.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public void gotoSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    public void gotoHome(Context context, boolean isNewRegister) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The flag is passed through as given under is_new_register.
        intent.putExtra("is_new_register", isNewRegister);
        context.startActivity(intent);
    }

    public void gotoLocation(Activity activity, String provName) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("prov_name", provName);
        // Uses a fixed location_type of 1 and request code 2, so the calling activity must check
        // for 2 in onActivityResult. Because the call goes through gotoActivity, a NeedLogin
        // target would be parked and reopened later through gotoLastActivity with the same code.
        intent.putExtra("location_type", 1);

        gotoActivity(activity, intent, LocationActivity.class, true, 2);
    }

    public void gotoWebPage(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Started directly, so no login check applies in any of the three web page overloads.
        activity.startActivity(intent);
    }

    public void gotoWebPageUsingPost(Activity activity, String title, String url, String params) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // The method extra is set to post together with params; the other two overloads leave both
        // extras absent.
        intent.putExtra("method", "post");
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    public void gotoWebPage(Activity activity, String title, String url, int rightMenuType) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Same as the two-argument form, with the right menu type added.
        intent.putExtra("web_page_right_menu_type", rightMenuType);
        activity.startActivity(intent);
    }

    public void gotoAbout(Activity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    public void gotoAccountSetting(Activity activity) {
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    public void gotoFollowers(Activity activity) {
        Intent intent = new Intent(activity, FollowActivity.class);
        // gotoFollowers and gotoFollows open the same activity and differ only in follow_type: 2
        // here, 1 below.
        intent.putExtra("follow_type", 2);
        activity.startActivity(intent);
    }

    public void gotoFollows(Activity activity) {
        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra("follow_type", 1);
        activity.startActivity(intent);
    }

    public void gotoSystemSetting(Activity activity) {
        Intent intent = new Intent(activity, SystemSettingActivity.class);
        activity.startActivity(intent);
    }

    public void gotoFeedBack(Activity activity) {
    }

    public void gotoAgreement(Activity activity) {
        // Opens the agreement page bundled in the app's assets through the web page screen, with a
        // title taken from a string resource.
        gotoWebPage(activity, activity.getString(R.string.user_agrement), "file:///android_asset/agreement.html");

    }

    public void gotoSelectChannel(Activity activity, int requestCode) {
        // Calls startActivityForResult directly with the caller's request code, bypassing both the
        // login check and the exception handling in gotoActivityInternal.
        activity.startActivityForResult(new Intent(activity, SelectChannelActivity.class), requestCode);
    }

    public void gotoMyProfileSetting(Activity activity) {
        // Goes through gotoActivity, so the settings screen is gated if its class is annotated.
        gotoActivity(activity, new Intent(activity, SettingActivity.class), SettingActivity.class);
    }

    /**
     * This overload opens UserPageActivity and passes the avatar and nickname along; the uid-only
     * overload below opens NewUserPageActivity instead.
     */
    public void gotoUserPage(Context context, long uid, String avatarUrl, String nickName) {
        Intent intent = new Intent(context, UserPageActivity.class);

        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_avatar_url", avatarUrl);
        intent.putExtra("extra_nick_name", nickName);

        gotoActivity(context, intent, UserPageActivity.class);
    }

    public void gotoUserPage(Context context, long uid) {
        Intent intent = new Intent(context, NewUserPageActivity.class);
        intent.putExtra("extra_uid", uid);
        gotoActivity(context, intent, NewUserPageActivity.class);
    }

    public void gotoPrivateChat(Activity activity, long conversationId, long otherUid, String otherNickname, String otherAvatarUrl) {
        Intent intent = new Intent(activity, PrivateChatActivity.class);

        intent.putExtra("extra_conversationId", conversationId);
        intent.putExtra("extra_otherUid", otherUid);
        intent.putExtra("extra_otherNickname", otherNickname);
        intent.putExtra("extra_otherAvatarUrl", otherAvatarUrl);

        gotoActivity(activity, intent, PrivateChatActivity.class);

    }

    public void gotoPrivateChat(Activity activity, long otherUid, String otherNickname, String otherAvatarUrl) {
        // Passes a conversationId of 0 when only the other user is known; all other extras are
        // forwarded unchanged.
        gotoPrivateChat(activity, 0, otherUid, otherNickname, otherAvatarUrl);
    }

    public void gotoRegisterInputInviteCode(Activity activity) {
    }

    public void gotoRegisterInputUserInfo(Activity activity) {
    }

    public void gotoMediaPickup(Activity activity, int requestCode, int mediaType) {
        Intent intent = new Intent(activity, PickupMediaActivity.class);

        intent.putExtra("media_type", mediaType);

        // The caller's request code is used as given, and the result returns to this activity's
        // onActivityResult with no login check.
        activity.startActivityForResult(intent, requestCode);
    }

    public void gotoCropPhoto(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class);

        intent.putExtra("path", path);

        // Like the media pickup, this is a direct for-result start keyed by the caller's request
        // code.
        activity.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public void gotoVoiceDetail(Context context, PostEntity postEntity) {
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        Bundle bundle = new Bundle();
        // post_entity is set only for a non-null entity, so the receiving screen sees an absent
        // key rather than a null value.
        if (null != postEntity) {
            bundle.putSerializable("post_entity", postEntity);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, VoiceDetailActivity.class);
    }

    public void gotoVoiceDetail(Context context, long postId) {
        // Both short overloads pass subPostId 0, and this one also passes autoPlay false. For
        // example, gotoVoiceDetail(ctx, 42) sends extra_postId 42, extra_sub_postId 0 and
        // auto_play false.
        gotoVoiceDetail(context, postId, 0L, false);
    }

    public void gotoVoiceDetail(Context context, long postId, boolean autoPlay) {
        gotoVoiceDetail(context, postId, 0L, autoPlay);
    }

    public void gotoVoiceDetail(Context context, long postId, long subPostId, boolean autoPlay) {
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        intent.putExtra("extra_postId", postId);
        intent.putExtra("extra_sub_postId", subPostId);
        intent.putExtra("auto_play", autoPlay);

        gotoActivity(context, intent, VoiceDetailActivity.class);
    }

    public void gotoVoiceCommentList(Context context, long postId, PostEntity mainPostEntity) {
        Intent intent = new Intent(context, VoiceCommentListActivity.class);
        // The post id is always set, while the main post entity is added only when non-null.
        intent.putExtra("extra_postId", postId);

        Bundle bundle = new Bundle();
        if (null != mainPostEntity) {
            bundle.putSerializable("main_post_entity", mainPostEntity);
        }

        intent.putExtras(bundle);
        gotoActivity(context, intent, VoiceCommentListActivity.class);
    }

    public void gotoChannelDetail(final Context context, long channelId) {
        // Navigation waits for the asynchronous channel lookup. Nothing opens until onFinish
        // delivers a result, and the channel screen is then started from the context captured
        // here.
        LogicFactory.getChannelLogic(context).getChannelInfo(channelId, new LogicCallback() {
            @Override
            public void onFinish(Object data) {
                // The result is cast directly, so a type other than ChannelInfoResultEntity throws
                // ClassCastException inside the callback.
                handleChannelInfo((ChannelInfoResultEntity) data);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Both failure paths show the same toast and do not navigate: a reported error
                // here, and a null result or missing channel in handleChannelInfo.
                ToastUtils.showToast("无法获取频道信息");
            }

            public void handleChannelInfo(ChannelInfoResultEntity channelInfo) {
                if (null != channelInfo && null != channelInfo.channel) {
                    // Hands off to the ChannelEntity overload, which applies the same login check
                    // as the other gated screens.
                    Navigator.this.gotoChannelDetail(context, channelInfo.channel);
                } else {
                    ToastUtils.showToast("无法获取频道信息");
                }
            }
        });
    }

    public void gotoChannelDetail(Context context, ChannelEntity channelEntity) {

        Intent intent = new Intent(context, ChannelDetailActivity.class);
        Bundle bundle = new Bundle();
        // With a null entity the intent carries no channel_entity key at all.
        if (null != channelEntity) {
            bundle.putSerializable("channel_entity", channelEntity);
        }
        intent.putExtras(bundle);
        gotoActivity(context, intent, ChannelDetailActivity.class);

    }

    public void gotoMyWallet(Activity activity) {
        // The wallet screens opened through gotoActivity are gated only if their classes carry
        // NeedLogin.
        gotoActivity(activity, new Intent(activity, MyWalletActivity.class), MyWalletActivity.class);
    }

    public void gotoWalletRecharge(Activity activity, long money) {
        Intent intent = new Intent(activity, WalletRechargeActivity.class);
        // The amount travels as a long under extra_money, the same key the withdraw screen
        // receives below.
        intent.putExtra("extra_money", money);

        gotoActivity(activity, intent, WalletRechargeActivity.class);
    }

    public void gotoWalletWithdraw(Activity activity, long money) {
        Intent intent = new Intent(activity, WalletWithdrawActivity.class);
        intent.putExtra("extra_money", money);

        gotoActivity(activity, intent, WalletWithdrawActivity.class);
    }

    public void gotoTaskList(Context context) {
        gotoActivity(context, new Intent(context, TaskListActivity.class), TaskListActivity.class);
    }

    public void gotoTaskList(Context context, long showTaskId) {
        Intent intent = new Intent(context, TaskListActivity.class);
        // Opens the same screen as the no-argument overload, adding the task id to show under
        // extra_show_task_id.
        intent.putExtra("extra_show_task_id", showTaskId);
        gotoActivity(context, intent, TaskListActivity.class);
    }

    public void gotoPayHistory(Activity activity) {
        gotoActivity(activity, new Intent(activity, PayHistoryActivity.class), PayHistoryActivity.class);
    }

    public void gotoWalletCertification(Activity activity, long withdrawalMoneyCount) {
        Intent intent = new Intent(activity, WalletCertificationActivity.class);
        intent.putExtra("extra_withdrawal_money_count", withdrawalMoneyCount);

        // Uses a fixed request code of 1001 and a direct start with no login check, so callers
        // must match 1001 in onActivityResult.
        activity.startActivityForResult(intent, 1001);
    }

    public void gotoRegister(Context context) {
        gotoActivity(context, new Intent(context, RegisterActivity.class), RegisterActivity.class);
    }

    public void gotoSysMsgList(Context context) {
        gotoActivity(context, new Intent(context, SysMsgListActivity.class), SysMsgListActivity.class);
    }

    public void gotoInteractMsgList(Context context) {
        gotoActivity(context, new Intent(context, InteractMsgListActivity.class), InteractMsgListActivity.class);
    }

    public void gotoInteractMsgList(Context context, int openedTab) {
        Intent intent = new Intent(context, InteractMsgListActivity.class);
        // openedTab is forwarded under extra_message_type; the overload above omits the key
        // entirely.
        intent.putExtra("extra_message_type", openedTab);

        gotoActivity(context, intent, InteractMsgListActivity.class);
    }

    public void gotoWebPageForCommunity(Activity context) {
        // The page opens before the event is reported, and getInstance() returns this same object.
        getInstance().gotoWebPage(context, "社区公约", "http://static.app.example/m/html/community-agreement.html");

        //埋点
        ReportUtil.reportEvent(context, "community_page_show");
    }

    public void gotoAccountSecurity(Context context) {
        gotoActivity(context, new Intent(context, AccountSecurityActivity.class), AccountSecurityActivity.class);
    }

    public void gotoBindPhone(Context context) {
        gotoActivity(context, new Intent(context, BindPhoneActivity.class), BindPhoneActivity.class);
    }

    public void gotoForgetPassword(Context context) {
        gotoActivity(context, new Intent(context, ForgetPasswordActivity.class), ForgetPasswordActivity.class);
    }

    public void gotoReplaceBindAccount(Context context, int bindPlatformType) {
        Intent intent = new Intent(context, ReplaceBindAccountActivity.class);
        intent.putExtra("extra_bind_platform_type", bindPlatformType);

        gotoActivity(context, intent, ReplaceBindAccountActivity.class);
    }

    public void gotoWebPageForMaHuaCoinRule(Activity context) {
        // Opens an external rule page in the web page screen, then reports the help click event.
        getInstance().gotoWebPage(context, "金币获取规则", "http://mp.weixin.qq.com/s/Bu-2NleTVG0OHRsqeLKVLQ");

        //埋点
        ReportUtil.reportEvent(context, "mhc_help_click");
    }

    public void gotoSelectArticle(Activity context, long channelId) {
        Intent intent = new Intent(context, SelectArticleActivity.class);
        intent.putExtra("selected_channel", channelId);
        gotoActivity(context, intent, SelectArticleActivity.class);
    }

    public void gotoRecordVoice(Activity context, ArticleEntity articleEntity, long channelId, BGMEntity bgmEntity) {
        Intent intent = new Intent(context, RecordActivity.class);
        // article_entity is added whatever its value, while bgm_entity is added only when
        // non-null.
        intent.putExtra("article_entity", articleEntity);
        intent.putExtra("selected_channel", channelId);
        if (null != bgmEntity) {
            intent.putExtra("bgm_entity", bgmEntity);
        }

        gotoActivity(context, intent, RecordActivity.class);
    }

    public void gotoChooseBGM(Activity context) {
        Intent intent = new Intent(context, BGMListActivity.class);
        gotoActivity(context, intent, BGMListActivity.class);
    }

    public void gotoRecordPublish(Activity context, long parentPostId, long rootPostId, ArticleEntity articleEntity, String waveData, String recordPath, int rubbish, long channelId, BGMEntity bgmEntity) {
        Intent intent = new Intent(context, RecordPublishActivity.class);
        // Unlike gotoRecordVoice, both entities go into a Bundle and are added only when non-null.
        // The post ids, recording path, wave data and channel are always set.
        intent.putExtra("is_rubbish", rubbish);
        intent.putExtra("parentPostId", parentPostId);
        intent.putExtra("rootPostId", rootPostId);
        Bundle bundle = new Bundle();
        if (null != articleEntity) {
            bundle.putSerializable("article_entity", articleEntity);
        }
        if (null != bgmEntity) {
            bundle.putSerializable("bgm_entity", bgmEntity);
        }
        intent.putExtras(bundle);
        // Bundle entries and direct putExtra calls merge into the same extras, so the order of
        // these steps does not matter as long as the keys do not collide.
        intent.putExtra("record_path", recordPath);
        intent.putExtra("wave_data", waveData);
        intent.putExtra("selected_channel", channelId);
        gotoActivity(context, intent, RecordPublishActivity.class);
    }

    public void gotoPublishComments(Activity activity, PostEntity postEntity) {
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("post_entity", postEntity);
        gotoActivity(activity, intent, CommentsActivity.class);
    }

    public void gotoArticleList(Activity context, int article_type, String article_description, long channelId) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("article_type", article_type);
        intent.putExtra("article_description", article_description);
        intent.putExtra("selected_channel", channelId);
        // selected_channel is the same key the recording, publish and article detail screens
        // receive, so the chosen channel follows the user through the flow.
        gotoActivity(context, intent, ArticleListActivity.class);
    }

    public void gotoMyGroupList(Activity activity) {
        gotoActivity(activity, new Intent(activity, MyGroupsListActivity.class), MyGroupsListActivity.class);
    }

    public void gotoFoundGroupList(Activity activity) {
        gotoActivity(activity, new Intent(activity, GroupsListActivity.class), GroupsListActivity.class);
    }

    public void gotoCreateGroup(Activity activity) {
        gotoActivity(activity, new Intent(activity, CreateGroupActivity.class), CreateGroupActivity.class);
    }

    public void gotoModifyDescription(Activity activity, long groupId, int modifyType) {
        Intent intent = new Intent(activity, ModifyDescriptionActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("modify_type", modifyType);
        // Group id and modify type are forwarded as given; the group screens below share the
        // extra_group_id key.
        gotoActivity(activity, intent, ModifyDescriptionActivity.class);
    }

    public void gotoGroupDetail(Activity activity, long groupId) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("extra_group_id", groupId);
        gotoActivity(activity, intent, GroupDetailActivity.class);
    }

    public void gotoGroupSetting(Activity activity, long groupId) {
        Intent intent = new Intent(activity, GroupSettingActivity.class);
        intent.putExtra("extra_group_id", groupId);
        gotoActivity(activity, intent, GroupSettingActivity.class);
    }

    public void gotoTextEdit(Activity activity, String content, int type, String hint, String title) {
        Intent intent = new Intent(activity, TextEditActivity.class);
        intent.putExtra("extra_project_description_content", content);
        // type, hint and title are set only by this five-argument form.
        intent.putExtra("extra_project_description_type", type);
        intent.putExtra("extra_text_hint", hint);
        intent.putExtra("extra_input_title", title);
        gotoActivity(activity, intent, TextEditActivity.class);
    }

    public void gotoTextEdit(Activity activity, String content) {
        Intent intent = new Intent(activity, TextEditActivity.class);
        intent.putExtra("extra_project_description_content", content);
        // Only the content extra is set here; the type, hint and title keys are absent.
        gotoActivity(activity, intent, TextEditActivity.class);
    }

    public void gotoRecordTuning(Activity context, long parentPostId, long rootPostId, ArticleEntity articleEntity, String waveData, String recordPath, int rubbish, long channelId, BGMEntity bgmEntity, int maxCombineCount) {
        Intent intent = new Intent(context, RecordTuningActivity.class);
        intent.putExtra("is_rubbish", rubbish);
        intent.putExtra("parentPostId", parentPostId);
        intent.putExtra("rootPostId", rootPostId);

        // As in gotoRecordPublish, each entity key is present only when its entity is non-null.
        Bundle bundle = new Bundle();
        if (null != articleEntity) {

            bundle.putSerializable("article_entity", articleEntity);
        }
        if (null != bgmEntity) {
            bundle.putSerializable("bgm_entity", bgmEntity);
        }
        intent.putExtras(bundle);
        intent.putExtra("record_path", recordPath);
        intent.putExtra("wave_data", waveData);
        intent.putExtra("selected_channel", channelId);
        // combine_count is the only extra this screen receives beyond what gotoRecordPublish
        // sends.
        intent.putExtra("combine_count", maxCombineCount);
        gotoActivity(context, intent, RecordTuningActivity.class);
    }

    public void gotoRecordPublishSuccess(Activity activity, PostEntity postEntity) {
        Intent intent = new Intent(activity, PublishSuccessActivity.class);
        // The post entity is put directly, with no null check, unlike the Bundle-based methods
        // above.
        intent.putExtra("post_entity", postEntity);
        gotoActivity(activity, intent, PublishSuccessActivity.class);
    }

    public void gotoArticleDetail(Activity context, long articleId, long channelId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        // Both ids are longs; the channel is forwarded under the shared selected_channel key.
        intent.putExtra("selected_channel", channelId);
        gotoActivity(context, intent, ArticleDetailActivity.class);
    }

    public void gotoSelectContributeArticleType(Activity activity) {
        Intent intent = new Intent(activity, ArticleTypeActivity.class);
        gotoActivity(activity, intent, ArticleTypeActivity.class);
    }

    public void gotoEditContributeArticle(Activity activity) {
        Intent intent = new Intent(activity, ContributeArticleEditActivity.class);
        gotoActivity(activity, intent, ContributeArticleEditActivity.class);
    }

    public void gotoContributeArticleMoreEdit(Activity activity, String title, String content, int wordCount) {
        Intent intent = new Intent(activity, ContributeArticleMoreEditActivity.class);
        intent.putExtra("article_title", title);
        intent.putExtra("article_content", content);
        // Title, content and word count are passed as separate extras, and the word count is taken
        // as given rather than recomputed from the content.
        intent.putExtra("article_word_count", wordCount);
        gotoActivity(activity, intent, ContributeArticleMoreEditActivity.class);
    }

    public void gotoPublishArticleSuccess(Activity activity, ArticleEntity articleEntity) {
        Intent intent = new Intent(activity, ArticleSubmitSuccessActivity.class);
        // The entity is put directly with no null check, as in gotoRecordPublishSuccess.
        intent.putExtra("article_entity", articleEntity);
        gotoActivity(activity, intent, ArticleSubmitSuccessActivity.class);
    }
}
