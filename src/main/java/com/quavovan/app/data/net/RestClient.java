/*
 * Builds and holds the app's one Retrofit ApiService and exposes each endpoint as an RxJava
 * Observable. buildRetrofit makes an OkHttp client whose interceptor adds the uid, token and
 * location headers as each request is sent, so they follow the latest login. Public methods pack
 * their arguments, often through params, into the fields the service takes. They then pass the
 * Single answer to unwrap, which emits the envelope's data or fails through check. mApiService is
 * set only by buildRetrofit, so that must have run, from the constructor or a caller, before any
 * endpoint method is used.
 */
package com.quavovan.app.data.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.quavovan.app.common.Constants;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.ArticalDetailResultEntity;
import com.quavovan.app.data.entity.ArticleListResultEntity;
import com.quavovan.app.data.entity.ArticleTypeResultEntity;
import com.quavovan.app.data.entity.BGMListResultEntity;
import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.BindThirdAccountStatusEntity;
import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.data.entity.CreateGroupResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.ExchangeMHItemResultEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.GroupListResultEntity;
import com.quavovan.app.data.entity.GroupMemberEntity;
import com.quavovan.app.data.entity.GroupResultEntity;
import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.data.entity.InteractNotificationResultEntity;
import com.quavovan.app.data.entity.MPItemResultInfoEntity;
import com.quavovan.app.data.entity.MessageResultEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.PreArticleResultEntity;
import com.quavovan.app.data.entity.RechargeProductListResultEntity;
import com.quavovan.app.data.entity.RechargeProductResultEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.SubmitArticleResultEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.entity.channel.CommentListEntity;
import com.quavovan.app.data.entity.channel.CommentResultEntity;
import com.quavovan.app.data.entity.channel.PostAddResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;
import com.quavovan.app.data.exception.HttpApiException;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.net.req.MessageResourceParams;
import com.quavovan.app.data.net.req.channel.ChannelPostParams;
import com.quavovan.app.data.net.req.channel.PostListParams;
import com.quavovan.app.logic.BaseLogic;
import com.quavovan.app.preference.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's one client of the API at Constants.REMOTE_API_HOST. Each method hands back the data
 * of the answer's envelope; an envelope with an error status becomes an HttpApiException. Every
 * request carries the logged-in uid and token and the last known location as headers.
 */
public class RestClient {

    /**
     * Set on the first getInstance call and kept for the life of the process; no code here clears
     * it.
     */
    private static RestClient sInstance;

    /**
     * The application context, so the singleton keeps no Activity alive; the interceptor reads the
     * login uid and token through it on every request.
     */
    private final Context mContext;

    /**
     * Written by each buildRetrofit call. Endpoint methods read it when they are called, so an
     * Observable already made keeps the service it was made from.
     */
    private ApiService mApiService;

    private RestClient(Context context) {
        mContext = context.getApplicationContext();
        // With no host the build is skipped, because Retrofit's baseUrl rejects null; a later
        // buildRetrofit call, once the host is set, makes the service.
        if (Constants.REMOTE_API_HOST != null) {
            buildRetrofit();
        }
    }

    /**
     * Synchronized so that first calls racing on two threads make only one client; the context
     * passed on any later call is ignored.
     */
    public static synchronized RestClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RestClient(context);
        }
        return sInstance;
    }

    /**
     * Builds the client anew against the current Constants.REMOTE_API_HOST.
     */
    public void buildRetrofit() {
        // The interceptor runs per request and reads uid, token and location then, not at build
        // time, so a login or a new location takes effect without rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() on this builder replaces a header of the same name already on the
                // request, so these values win over any the service method set.
                Request.Builder request = chain.request().newBuilder();
                long uid = AuthManager.getLoginedUserUid(mContext);
                // Only a positive uid is sent, e.g. uid 42 sends "42"; with 0 or less the uid
                // header is left off.
                if (uid > 0) {
                    request.header("uid", String.valueOf(uid));
                }
                // Token and location may be absent; addHeader leaves such a header off rather than
                // pass null, which OkHttp rejects as a header value.
                addHeader(request, "token", AuthManager.getToken(mContext));
                addHeader(request, "latitude", PreferenceUtils.getString("header_latitude", null));
                addHeader(request, "longitude", PreferenceUtils.getString("header_longitude", null));
                return chain.proceed(request.build());
            }
        }).build();
        // Fastjson decodes each answer into the HttpResult type that ApiService declares, and the
        // RxJava2 adapter lets those methods return Single. The new service replaces the old one
        // for later calls.
        mApiService = new Retrofit.Builder()
                .baseUrl(Constants.REMOTE_API_HOST)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Adds the header only when value is not null, so an absent value sends no header at all
     * rather than an empty one.
     */
    private static void addHeader(Request.Builder request, String name, String value) {
        if (value != null) {
            request.header(name, value);
        }
    }

    /**
     * The Single becomes an Observable that emits at most one item: check throws for a failed
     * status, ending the stream with HttpApiException instead of emitting. Data that is null also
     * ends the stream in error, because an RxJava 2 map may not return null.
     */
    private static <T> Observable<T> unwrap(Single<HttpResult<T>> answer) {
        return answer.toObservable().map(new Function<HttpResult<T>, T>() {
            @Override
            public T apply(HttpResult<T> result) {
                return check(result).data;
            }
        });
    }

    /**
     * Status 0 passes the result through unchanged. Any other status, such as -1003, throws
     * HttpApiException carrying that status and the envelope's message, which getApiMessage and
     * toString then give back.
     */
    private static <T> HttpResult<T> check(HttpResult<T> result) {
        if (result.status != HttpResult.STATUS_SUCCESS) {
            throw new HttpApiException(result.status, result.message);
        }
        return result;
    }

    /**
     * An empty map that cannot be changed, for service calls that take a field map but have
     * nothing to send.
     */
    private static Map<String, String> noParams() {
        return Collections.emptyMap();
    }

    /**
     * Reads the arguments in pairs, name then value, and skips any pair whose value is null; e.g.
     * params("content", "hi", "toUid", null) gives {content=hi}. The count must be even, since an
     * odd one reads past the end, and a repeated name keeps its later value. The map is a new
     * HashMap, so callers may add to it.
     */
    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                params.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return params;
    }

    // Account

    public Observable<AccountDataEntity> login(String mobile, String password) {
        return unwrap(mApiService.login(params("mobile", mobile, "password", password)));
    }

    public Observable<AccountDataEntity> register(String mobile, String password, String code) {
        // A null code is dropped by params, so the request goes without a code field rather than
        // with an empty one.
        return unwrap(mApiService.register(params("mobile", mobile, "password", password, "code", code)));
    }

    public Observable<EmptyDataEntity> resetPassword(String mobile, String password, String code) {
        return unwrap(mApiService.resetPassword(params("mobile", mobile, "password", password, "code", code)));
    }

    /**
     * Takes the sign-in's fields as names and values, e.g. "loginType", "wechat", "code", code.
     */
    public Observable<AccountDataEntity> thirdLogin(String... namesAndValues) {
        // The pairs go to params as they stand, so the same even-count and null-skipping rules
        // hold.
        return unwrap(mApiService.thirdLogin(params(namesAndValues)));
    }

    public Observable<Boolean> logout() {
        return unwrap(mApiService.logout());
    }

    public Observable<AccountDataEntity> getUserInfoByToken() {
        return unwrap(mApiService.getUserInfoByToken());
    }

    public Observable<EmptyDataEntity> sendSms(String mobile, int type) {
        // type becomes its decimal text; String.valueOf never gives null for an int, so this field
        // is always sent.
        return unwrap(mApiService.sendSms(params("mobile", mobile, "type", String.valueOf(type))));
    }

    /**
     * Takes the fields to change as names and values, e.g. "sign", "Hello".
     */
    public Observable<UserInfoEntity> updateAccount(String... namesAndValues) {
        // Only the named fields are sent, and a field given with a null value is left out of the
        // request.
        return unwrap(mApiService.updateAccount(params(namesAndValues)));
    }

    public Observable<EmptyDataEntity> accountCompleteRegister(String accountJson) {
        // The account goes as one JSON string that the caller builds; nothing here checks or
        // changes it.
        return unwrap(mApiService.accountCompleteRegister(accountJson));
    }

    public Observable<EmptyDataEntity> accountFinishNewerProcessStep(int stepIdx) {
        return unwrap(mApiService.accountFinishNewerProcessStep(stepIdx));
    }

    public Observable<BindThirdAccountStatusEntity> acountBindThirdAccountStatus() {
        return unwrap(mApiService.acountBindThirdAccountStatus(noParams()));
    }

    public Observable<EmptyDataEntity> accountBindWechat(String code) {
        return unwrap(mApiService.accountBindWechat(code));
    }

    public Observable<EmptyDataEntity> accountBindQQ(String accessToken, String openId) {
        return unwrap(mApiService.accountBindQQ(accessToken, openId));
    }

    public Observable<EmptyDataEntity> accountUnBindWechat(String code, String loginType) {
        return unwrap(mApiService.accountUnBindWechat(code, loginType));
    }

    public Observable<EmptyDataEntity> accountUnBindQQ(String accessToken, String openId, String loginType) {
        return unwrap(mApiService.accountUnBindQQ(accessToken, openId, loginType));
    }

    public Observable<EmptyDataEntity> destroyAccountStatus() {
        return unwrap(mApiService.destroyAccountStatus(noParams()));
    }

    public Observable<EmptyDataEntity> bindMobile(String mobile, String code) {
        return unwrap(mApiService.bindMobile(params("mobile", mobile, "code", code)));
    }

    // Users

    public Observable<UserInfoResultEntity> userInfo(long otherUid) {
        return unwrap(mApiService.userInfo(otherUid));
    }

    public Observable<UserSimpleInfoEntity> getUidByDNo(long dNo) {
        return unwrap(mApiService.getUidByDNo(dNo));
    }

    public Observable<List<Boolean>> getFollowStatus(long uid, long otherUid) {
        return unwrap(mApiService.getFollowStatus(uid, otherUid));
    }

    /**
     * context is the value a previous page's answer gave for the next page, and size is how many
     * items to ask for; the other paged calls below take the same pair.
     */
    public Observable<FollowListEntity> getFollows(long otherUid, int size, String context) {
        return unwrap(mApiService.getFollows(otherUid, size, context));
    }

    public Observable<FollowListEntity> getFollowers(long otherUid, int size, String context) {
        return unwrap(mApiService.getFollowers(otherUid, size, context));
    }

    public Observable<UserFollowResultEntity> addUserFollow(long toUid) {
        return unwrap(mApiService.addUserFollow(toUid));
    }

    public Observable<UserFollowResultEntity> cancelUserFollow(long toUid) {
        return unwrap(mApiService.cancelUserFollow(toUid));
    }

    // Files

    /**
     * Stores the body as a file named name and answers its URL.
     */
    public Observable<String> upload(String name, RequestBody file) {
        return unwrap(mApiService.upload(name, file));
    }

    // Wallet and pay

    public Observable<WalletDetailEntity> walletDetail() {
        return unwrap(mApiService.walletDetail(noParams()));
    }

    public Observable<WalletChangeLogListEntity> walletChangeLogs(int size, String context) {
        return unwrap(mApiService.walletChangeLogs(size, context));
    }

    public Observable<WalletExchangeMoneyEntity> walletExchangeMoney() {
        return unwrap(mApiService.walletExchangeMoney(noParams()));
    }

    public Observable<WalletWithdrawInfoEntity> walletWithdrawInfo() {
        return unwrap(mApiService.walletWithdrawInfo(noParams()));
    }

    public Observable<EmptyDataEntity> walletWithdraw(long txMoney, String realName, String idNo) {
        // Arguments passed straight to the service, as here, skip params, so a null String is not
        // filtered out by this class.
        return unwrap(mApiService.walletWithdraw(txMoney, realName, idNo));
    }

    public Observable<RechargeProductListResultEntity> rechargeProductList() {
        return unwrap(mApiService.rechargeProductList(noParams()));
    }

    public Observable<RechargeProductResultEntity> rechargeProduct(long productId) {
        return unwrap(mApiService.rechargeProduct(productId, noParams()));
    }

    /**
     * status is what the client saw of the payment (1 paid, 2 paying).
     */
    public Observable<QueryOrderResultEntity> queryOrder(int status, String orderNo) {
        // status is always sent, e.g. 2 as "2"; orderNo is left out when null.
        return unwrap(mApiService.queryOrder(params("status", String.valueOf(status), "orderNo", orderNo)));
    }

    public Observable<PayHistoryResultEntity> payHistory(int size, String context) {
        return unwrap(mApiService.payHistory(size, context));
    }

    // System

    public Observable<ClientConfigEntity> getClientConfig() {
        return unwrap(mApiService.getClientConfig());
    }

    public Observable<AdInfoResultEntity> adInfoList(int type, long channelId) {
        return unwrap(mApiService.adInfoList(type, channelId));
    }

    public Observable<CarouselTextListEntity> getCarouselTexts(int type) {
        return unwrap(mApiService.getCarouselTexts(type));
    }

    public Observable<BGMListResultEntity> getBGMList() {
        return unwrap(mApiService.getBGMList());
    }

    public Observable<InteractNotificationResultEntity> interactMsgUnreadCount() {
        return unwrap(mApiService.interactMsgUnreadCount());
    }

    /**
     * type is one of InteractMsgEntity's types, or 0 for all.
     */
    public Observable<InteractMsgListEntity> interactMsgList(int size, String context, int type) {
        // The service method behind this one is named notifycationList; the arguments go through
        // unchanged.
        return unwrap(mApiService.notifycationList(size, context, type));
    }

    public Observable<SysMessageListEntity> sysMsgList(String context) {
        return unwrap(mApiService.sysMsgList(context));
    }

    public Observable<SysMessageUnreadCountEntity> sysMsgUnreadCount(String context) {
        return unwrap(mApiService.sysMsgUnreadCount(context));
    }

    // Articles

    public Observable<ArticalDetailResultEntity> getArticleDetail(long articleId) {
        return unwrap(mApiService.getArticleDetail(articleId));
    }

    public Observable<ArticleTypeResultEntity> getArticleTypes() {
        return unwrap(mApiService.getArticleTypes());
    }

    public Observable<PreArticleResultEntity> getPrePlayArticle() {
        return unwrap(mApiService.getPrePlayArticle());
    }

    public Observable<ArticleListResultEntity> getHotbrageArticles(int size, String context) {
        return unwrap(mApiService.getHotbrageArticles(size, context));
    }

    public Observable<ArticleListResultEntity> getbrageArticlesByType(int type, int size, String context) {
        return unwrap(mApiService.getbrageArticlesByType(type, size, context));
    }

    public Observable<ArticleListResultEntity> getUserArticles(long otherUid, int size, String context) {
        return unwrap(mApiService.getUserArticles(otherUid, size, context));
    }

    /**
     * context comes before size here, the reverse of the other paged calls; the answer is a
     * generic page of PostEntity.
     */
    public Observable<BaseListResultEntity<PostEntity>> getScoreBoard(long articleId, String context, int size) {
        return unwrap(mApiService.getScoreBoard(articleId, context, size));
    }

    public Observable<SubmitArticleResultEntity> submitArticle(String title, int type, String content, String author,
                                                               int original, int wordCount, String authorIntroduce) {
        return unwrap(mApiService.submitArticle(title, type, content, author, original, wordCount, authorIntroduce));
    }

    // Channels

    public Observable<ChannelInfoResultEntity> getChannelInfo(long channelId) {
        return unwrap(mApiService.getChannelInfo(channelId));
    }

    public Observable<ChannelListResultEntity> channelList(String timestamps) {
        return unwrap(mApiService.channelList(timestamps));
    }

    public Observable<ChannelListResultEntity> channelHotList() {
        return unwrap(mApiService.channelHotList());
    }

    public Observable<PostListPageEntity> channelPostList(long channelId, long uid, int size, String context) {
        return unwrap(mApiService.channelPostList(channelId, uid, size, context));
    }

    public Observable<ChannelNumsResultEntity> channelRefreshNums(String timestamps) {
        return unwrap(mApiService.channelRefreshNums(timestamps));
    }

    // Posts

    /**
     * Publishes the post with the given type of ChannelPostParams.
     */
    public Observable<PostAddResultEntity> channelPost(PostEntity post, int type) {
        // Content, cover and resource fields go through ChannelPostParams built for type, whose
        // toMap gives the base fields; the ids are then added to that map as text.
        ChannelPostParams params = new ChannelPostParams(type);
        params.setContent(post.content);
        params.setCoverUrl(post.coverUrl);
        params.setResourceType(post.resourceType);
        params.setResourceUrl(post.resourceUrl);
        params.setResourceInfo(post.resourceInfo);
        params.setResourceDuration(post.resourceDuration);
        params.isAnonymous = post.isAnonymous;
        Map<String, String> fields = params.toMap();
        // The four ids are always sent, even when 0, e.g. parentPostId 0 sends "0".
        fields.put("channelId", String.valueOf(post.channelId));
        fields.put("parentPostId", String.valueOf(post.parentPostId));
        fields.put("articleId", String.valueOf(post.articleId));
        fields.put("relatedBGMId", String.valueOf(post.relatedBGMId));
        // authorIntroduce is left out when null, because put would store a null value, which the
        // ids above never are.
        if (post.authorIntroduce != null) {
            fields.put("authorIntroduce", post.authorIntroduce);
        }
        return unwrap(mApiService.postAdd(fields));
    }

    public Observable<PostListResultEntity> squarePostList(int isForceRefresh, String deviceId, long uid, int appFirstStart) {
        return unwrap(mApiService.squarePostList(isForceRefresh, deviceId, uid, appFirstStart));
    }

    public Observable<PostListEntity> postListForLandevex(int lastPostId, long channelId, String context, int mode) {
        // Fills PostListParams with the channel, mode and last post id, then adds context only
        // when one is given.
        PostListParams params = new PostListParams();
        params.channelId = channelId;
        // lastPostId arrives as an int and is widened, so only ids up to Integer.MAX_VALUE can be
        // passed here.
        params.postId = (long) lastPostId;
        params.mode = mode;
        // The page size is always BaseLogic.DEFAULT_PAGE_SIZE; callers of this method cannot
        // choose it.
        params.size = BaseLogic.DEFAULT_PAGE_SIZE;
        Map<String, String> fields = params.toMap();
        if (context != null) {
            fields.put("context", context);
        }
        return unwrap(mApiService.postListForLandevex(fields));
    }

    public Observable<PostInfoResultEntity> postInfo(long postId, long uid, long subPostId) {
        // subPostId picks the sub post that the answer returns in PostInfoResultEntity.subPost
        // beside the post.
        return unwrap(mApiService.postInfo(postId, uid, subPostId));
    }

    public Observable<PostSubListResultEntity> postSubList(long postId, long uid, int size, String context) {
        // The pinned and hot lists come whole, while newestSubPostsNode is a page whose context
        // asks for the next one.
        return unwrap(mApiService.postSubList(postId, uid, size, context));
    }

    public Observable<PostListPageEntity> postPublishList(long otherUid, int size, String context) {
        return unwrap(mApiService.postPublishList(otherUid, size, context));
    }

    public Observable<PostListPageEntity> postReplyList(long otherUid, int size, String context) {
        return unwrap(mApiService.postReplyList(otherUid, size, context));
    }

    public Observable<PostListPageEntity> postLikeList(long otherUid, int size, String context) {
        return unwrap(mApiService.postLikeList(otherUid, size, context));
    }

    /**
     * The answer carries no data, and RxJava carries no null, so a success is an EmptyDataEntity.
     */
    public Observable<EmptyDataEntity> deletePost(long postId) {
        return mApiService.deletePost(postId).toObservable().map(new Function<HttpResult<Void>, EmptyDataEntity>() {
            @Override
            public EmptyDataEntity apply(HttpResult<Void> result) {
                // check is called for its throw on a failed status; the value it returns is not
                // needed here.
                check(result);
                // A new EmptyDataEntity is emitted because the answer has no data and map may not
                // return null.
                return new EmptyDataEntity();
            }
        });
    }

    public Observable<EmptyDataEntity> postSetSaw(long postId) {
        return unwrap(mApiService.postSetSaw(postId, noParams()));
    }

    public Observable<PostLikeResultEntity> postLike(long postId, int type) {
        return unwrap(mApiService.postLike(postId, params("type", String.valueOf(type))));
    }

    public Observable<PostShareResultEntity> postShare(long postId, int type) {
        return unwrap(mApiService.postShare(postId, params("type", String.valueOf(type))));
    }

    public Observable<PostShareResultEntity> postShareToFollower(long postId, String targetUids, int isPushAll) {
        return unwrap(mApiService.postShareToFollower(postId, targetUids, isPushAll));
    }

    public Observable<EmptyDataEntity> postInviteAnswer(long postId, long toUid) {
        return unwrap(mApiService.postInviteAnswer(postId, toUid));
    }

    public Observable<HotAnswererListResultEntity> getHotAnswerers() {
        return unwrap(mApiService.getHotAnswerers());
    }

    public Observable<PostIncrPlayCountResultEntity> incrPostPlayCount(long postId, int playTime) {
        // playTime always goes as text; the answer's only field is newerProcessInfo.
        return unwrap(mApiService.incrPostPlayCount(postId, params("playTime", String.valueOf(playTime))));
    }

    public Observable<EmptyDataEntity> batchIncrPostShowedCount(String postIds) {
        // postIds goes as one string; if it is null, params drops it and the request carries no
        // fields.
        return unwrap(mApiService.batchIncrPostShowedCount(params("postIds", postIds)));
    }

    public Observable<PostPublishAuthEntity> checkPostPubAuth(int isRoot) {
        return unwrap(mApiService.checkPostPubAuth(isRoot));
    }

    public Observable<EmptyDataEntity> postValidateTask(long postId, int level) {
        return unwrap(mApiService.postValidateTask(postId, level));
    }

    public Observable<EmptyDataEntity> postThanks(long toUid, long relatedPostId) {
        return unwrap(mApiService.postThanks(toUid, relatedPostId));
    }

    public Observable<PostListEntity> postAuditList(int regionType, String context) {
        return unwrap(mApiService.postAuditList(regionType, context));
    }

    public Observable<EmptyDataEntity> postAudit(int regionType, long postId, int status, int ret) {
        return unwrap(mApiService.postAudit(regionType, postId, status, ret));
    }

    public Observable<List<Long>> addAlbumPhotos(String[] resourceUrls) {
        // Joins the URLs with commas into one field, e.g. {"a", "b"} sends "a,b", so resourceUrls
        // must not be null. The answer is a list of Longs.
        return unwrap(mApiService.addAlbumPhoto(TextUtils.join(",", resourceUrls)));
    }

    // Comments

    public Observable<CommentResultEntity> postComment(long postId, String content, Long toUid, int type) {
        // toUid is boxed so it can be absent: null leaves the field out, while 7 sends "7". type
        // is always sent, and content only when it is not null.
        return unwrap(mApiService.postComment(postId, params("content", content,
                "toUid", toUid == null ? null : String.valueOf(toUid), "type", String.valueOf(type))));
    }

    public Observable<CommentResultEntity> postCommentReply(long postId, long cmtId, String content) {
        return unwrap(mApiService.postCommentReply(postId, cmtId, params("content", content)));
    }

    public Observable<StatusEntity> deletePostComment(long postId, long cmtId) {
        return unwrap(mApiService.deletePostComment(postId, cmtId, noParams()));
    }

    public Observable<CommentListEntity> postCommentList(long postId, long lastId, String context) {
        // lastId is always sent, even when 0; context is left out when null.
        return unwrap(mApiService.postCommentList(postId, params("lastId", String.valueOf(lastId), "context", context)));
    }

    // Chat

    /**
     * res is null for a text message.
     */
    public Observable<MessageResultEntity> sendMessage(Long toUid, String content, int contentType, int unlockPrice,
                                                       MessageResourceParams res) {
        // These base fields go with every message: contentType and unlockPrice always as text,
        // content only when it is not null.
        Map<String, String> fields = params("toUid", String.valueOf(toUid), "content", content,
                "contentType", String.valueOf(contentType), "unlockPrice", String.valueOf(unlockPrice));
        // Resource fields are added only when res is given. Within them, the URLs drop out when
        // null, while the numbers such as width and height are always sent. Their names differ
        // from the base fields, so putAll replaces none of them.
        if (res != null) {
            fields.putAll(params("resourceUrl", res.resourceUrl, "coverUrl", res.coverUrl,
                    "resourceType", String.valueOf(res.resourceType), "resourceDuration", String.valueOf(res.resourceDuration),
                    "width", String.valueOf(res.width), "height", String.valueOf(res.height)));
        }
        return unwrap(mApiService.sendMessage(fields));
    }

    // Groups

    public Observable<GroupListResultEntity> getGroupList(int size, String context) {
        return unwrap(mApiService.getGroupList(size, context));
    }

    public Observable<GroupListResultEntity> getMyGroupList(int size, String context) {
        return unwrap(mApiService.getMyGroupList(size, context));
    }

    public Observable<CreateGroupResultEntity> createGroup(String title, String coverUrl, String requestInfo) {
        return unwrap(mApiService.createGroup(title, coverUrl, requestInfo));
    }

    public Observable<GroupResultEntity> getGroupInfo(long groupId) {
        return unwrap(mApiService.getGroupInfo(groupId));
    }

    public Observable<EmptyDataEntity> updateGroupInfo(long groupId, String title, String coverUrl, String description) {
        return unwrap(mApiService.updateGroupInfo(groupId, title, coverUrl, description));
    }

    /**
     * Members come as a generic BaseListResultEntity page, paged by size and context like the
     * group lists above.
     */
    public Observable<BaseListResultEntity<GroupMemberEntity>> getGroupMemberList(long groupId, int size, String context) {
        return unwrap(mApiService.getGroupMemberList(groupId, size, context));
    }

    public Observable<EmptyDataEntity> disbandGroup(long groupId) {
        return unwrap(mApiService.disbandGroup(groupId));
    }

    public Observable<EmptyDataEntity> joinGroup(long groupId) {
        return unwrap(mApiService.joinGroup(groupId));
    }

    public Observable<EmptyDataEntity> auditGroup(long groupId, long memberUid, int vote) {
        return unwrap(mApiService.auditGroup(groupId, memberUid, vote));
    }

    public Observable<EmptyDataEntity> leaveGroup(long groupId) {
        return unwrap(mApiService.leaveGroup(groupId));
    }

    public Observable<PostListPageEntity> groupPostList(long groupId, int size, String context) {
        return unwrap(mApiService.groupPostList(groupId, size, context));
    }

    // Store

    public Observable<MPItemResultInfoEntity> getMPItems() {
        return unwrap(mApiService.getMPItems(noParams()));
    }

    public Observable<MPItemResultInfoEntity> getUserMHItemCount() {
        // The service method here is userMHItemCount, and it answers the same entity type as
        // getMPItems.
        return unwrap(mApiService.userMHItemCount(noParams()));
    }

    public Observable<ExchangeMHItemResultEntity> exchangeMPItem(long mhItemId) {
        return unwrap(mApiService.exchangeMPItem(mhItemId));
    }

    public Observable<ExchangeMHItemResultEntity> activateMPItem(long mhItemId) {
        return unwrap(mApiService.activateMPItem(mhItemId));
    }

    public Observable<EmptyDataEntity> deactivateMPItem(long mhItemId) {
        return unwrap(mApiService.deactivateMPItem(mhItemId));
    }

    public Observable<EmptyDataEntity> stickReply(long postId) {
        return unwrap(mApiService.stickReply(postId));
    }

    public Observable<EmptyDataEntity> donateMP(double count, long toUid) {
        return unwrap(mApiService.donateMP(count, toUid));
    }

    // Tasks

    public Observable<MyTaskListResultEntity> myTasks() {
        return unwrap(mApiService.myTasks(noParams()));
    }

    public Observable<SignInEntity> signIn() {
        // The answer's rewardType and rewardCount tell what the sign-in gave.
        return unwrap(mApiService.signIn(noParams()));
    }

    public Observable<SignInInfoResultEntity> signInInfo() {
        return unwrap(mApiService.signInInfo(noParams()));
    }

    public Observable<EmptyDataEntity> getTaskReward(long taskId) {
        return unwrap(mApiService.getTaskReward(taskId, noParams()));
    }

    public Observable<EmptyDataEntity> taskFinish(long taskId) {
        // Unlike getTaskReward, this passes only the id, with no field map.
        return unwrap(mApiService.taskFinish(taskId));
    }
}
