/*
 * Declares the app's HTTP API as a Retrofit interface: each method stands for one server endpoint,
 * and Retrofit builds the request from its annotations when the method is called on a proxy made
 * by Retrofit.create. Every method returns an RxJava Single that emits one HttpResult holding the
 * typed payload, or an error. The call is only sent when the Single is subscribed, and each new
 * subscription sends a new request. Form posts pair @FormUrlEncoded with @Field or @FieldMap, and
 * reads use @GET with @Query. Ids often go into the URL through @Path. The interface holds no
 * state and sets no call order of its own, and paths with and without a leading slash resolve
 * differently against the base URL.
 */
package com.quavovan.app.data.net;

import com.quavovan.app.data.entity.AccountBankEntity;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.AccountProfileEntity;
import com.quavovan.app.data.entity.AdInfoResultEntity;
import com.quavovan.app.data.entity.AddressResultEntity;
import com.quavovan.app.data.entity.ArticalDetailResultEntity;
import com.quavovan.app.data.entity.ArticleListResultEntity;
import com.quavovan.app.data.entity.ArticleTypeResultEntity;
import com.quavovan.app.data.entity.BGMListResultEntity;
import com.quavovan.app.data.entity.BaseListResultEntity;
import com.quavovan.app.data.entity.BindThirdAccountStatusEntity;
import com.quavovan.app.data.entity.BindWechatStatusEntity;
import com.quavovan.app.data.entity.BlackListResultEntity;
import com.quavovan.app.data.entity.BlackStatusResultEntity;
import com.quavovan.app.data.entity.BooleanResultEntity;
import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.ChatMsgUnlockResultEntity;
import com.quavovan.app.data.entity.ClientConfigEntity;
import com.quavovan.app.data.entity.CreateGroupResultEntity;
import com.quavovan.app.data.entity.DefaultBgmListResultEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.ExchangeEntity;
import com.quavovan.app.data.entity.ExchangeMHItemResultEntity;
import com.quavovan.app.data.entity.FeedListEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.GiftDonationResultEntity;
import com.quavovan.app.data.entity.GiftListResultEntity;
import com.quavovan.app.data.entity.GroupListResultEntity;
import com.quavovan.app.data.entity.GroupMemberEntity;
import com.quavovan.app.data.entity.GroupResultEntity;
import com.quavovan.app.data.entity.InteractMsgListEntity;
import com.quavovan.app.data.entity.InteractNotificationResultEntity;
import com.quavovan.app.data.entity.MPItemResultInfoEntity;
import com.quavovan.app.data.entity.MatchCodeHistoryListEntity;
import com.quavovan.app.data.entity.MercyInfoEntity;
import com.quavovan.app.data.entity.MessageResultEntity;
import com.quavovan.app.data.entity.MessageUnlockPricesResultEntity;
import com.quavovan.app.data.entity.PersonalAlbumPhotoEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.PostUnlockPricesResultEntity;
import com.quavovan.app.data.entity.PreArticleResultEntity;
import com.quavovan.app.data.entity.PublishCallInviteResultEntity;
import com.quavovan.app.data.entity.PushNoticeText;
import com.quavovan.app.data.entity.RandomChatMessagesResultEntity;
import com.quavovan.app.data.entity.RechargeListEntity;
import com.quavovan.app.data.entity.RechargeProductListResultEntity;
import com.quavovan.app.data.entity.RechargeProductResultEntity;
import com.quavovan.app.data.entity.SimpleUserInfoListEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.StringListResultEntity;
import com.quavovan.app.data.entity.SubmitArticleResultEntity;
import com.quavovan.app.data.entity.SysMessageListEntity;
import com.quavovan.app.data.entity.SysMessageUnreadCountEntity;
import com.quavovan.app.data.entity.SystemTagEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoListEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.UserSomeInfoEntity;
import com.quavovan.app.data.entity.WealthSimpleInfoEntity;
import com.quavovan.app.data.entity.WithdrawDescEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountGetInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.AccountInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeBaseInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoListEntity;
import com.quavovan.app.data.entity.apprentice.CheckIsCanInputInviteCodeResultEntity;
import com.quavovan.app.data.entity.apprentice.ShareSceneInfoEntity;
import com.quavovan.app.data.entity.box.BoxInfoEntity;
import com.quavovan.app.data.entity.channel.AddChannelCommentEntity;
import com.quavovan.app.data.entity.channel.ChannelCommentListEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.data.entity.channel.ChannelListItemEntity;
import com.quavovan.app.data.entity.channel.ChannelListResultEntity;
import com.quavovan.app.data.entity.channel.ChannelNumsResultEntity;
import com.quavovan.app.data.entity.channel.CommentListEntity;
import com.quavovan.app.data.entity.channel.CommentResultEntity;
import com.quavovan.app.data.entity.channel.PostAddResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostLikerEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.data.entity.landevex.BroadcastListEntity;
import com.quavovan.app.data.entity.landevex.ChatSettingEntity;
import com.quavovan.app.data.entity.landevex.CommonRecommendUserListEntity;
import com.quavovan.app.data.entity.landevex.DhRecommendUserListEntity;
import com.quavovan.app.data.entity.landevex.PropCountResultEntity;
import com.quavovan.app.data.entity.landevex.TopicListEntity;
import com.quavovan.app.data.entity.live.LiveDeputyHostApplyListEntity;
import com.quavovan.app.data.entity.live.LiveOverResultEntity;
import com.quavovan.app.data.entity.live.LiveQuitResultEntity;
import com.quavovan.app.data.entity.live.LiveRecentCommentResultEntity;
import com.quavovan.app.data.entity.live.LiveResultEntity;
import com.quavovan.app.data.entity.live.LivingsResultEntity;
import com.quavovan.app.data.entity.live.RecentlyLiveResultEntity;
import com.quavovan.app.data.entity.live.RefreshRoomsResultEntity;
import com.quavovan.app.data.entity.live.RoomIdEntity;
import com.quavovan.app.data.entity.live.RoomResultEntity;
import com.quavovan.app.data.entity.newer.IsMobileUsedResultEntity;
import com.quavovan.app.data.entity.pay.GivingResultEntity;
import com.quavovan.app.data.entity.pay.NewOrderResultEntity;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.data.entity.resource.ResourceEntity;
import com.quavovan.app.data.entity.resource.ResourceListResultEntity;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.SignInEntity;
import com.quavovan.app.data.entity.task.SignInInfoResultEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.data.entity.wallet.WalletRewardInfoEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 请求接口
 */
public interface ApiService {

    //region 系统服务接口



    @GET("/api/carouselTexts")
    Single<HttpResult<CarouselTextListEntity>> getCarouselTexts(@Query("type") int type);//获取轮播文字


    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL carries. The primitive channelId is always sent, so 0 goes out as "channelId=0".
     */
    @GET("/api/channelInfo")
    Single<HttpResult<ChannelInfoResultEntity>> getChannelInfo(@Query("channelId") long channelId);//获取板块详情信息


    /**
     * Has no parameters, so the request is the bare path with no query string.
     */
    @GET("/api/clientConfig")
    Single<HttpResult<ClientConfigEntity>> getClientConfig();//获取客户端配置


    /**
     * Both query values are primitives and are always present, so type 1 with channelId 0 produces
     * "?type=1&channelId=0".
     */
    @GET("/api/adInfos")
    Single<HttpResult<AdInfoResultEntity>> adInfoList(@Query("type") int type, @Query("channelId") long channelId);//获取广告信息列表


    /**
     * Another root-relative GET with no parameters, so it ignores any path prefix in the base URL.
     */
    @GET("/api/defaultbgms")
    Single<HttpResult<DefaultBgmListResultEntity>> defaultBgmList();//默认背景音乐列表


    /**
     * Has no leading slash, so Retrofit appends "api/bragiBGMs" to the base URL's path, unlike the
     * "/api/..." calls above. The two styles reach the same URL only when the base URL ends at the
     * host root.
     */
    @GET("api/bragiBGMs")
    Single<HttpResult<BGMListResultEntity>> getBGMList();//获取背景音乐列表


    @POST("brageArticle/types")
    Single<HttpResult<ArticleTypeResultEntity>> getArticleTypes();//获取稿件类型


    /**
     * Has the same empty-body POST shape as getArticleTypes, under the same relative
     * "brageArticle" prefix.
     */
    @POST("brageArticle/getPrePlayArticle")
    Single<HttpResult<PreArticleResultEntity>> getPrePlayArticle();//获取预播的稿件


    /**
     * A root-relative GET with no arguments, so every call requests the same URL.
     */
    @GET("/api/hotAnswerers")
    Single<HttpResult<HotAnswererListResultEntity>> getHotAnswerers();//获取热门应答人


    @FormUrlEncoded
    @POST("/user/apprenticeInfos")
    Single<HttpResult<ApprenticeBaseInfoEntity>> userApprenticeInfos(@FieldMap Map<String, String> params);//获取指定用户收徒信息


    /**
     * Uses the size/context paging pair. Size is a primitive and always sent, while a null context
     * is skipped by Retrofit, so size 20 with null context posts only "size=20".
     */
    @FormUrlEncoded
    @POST("/user/apprentices")
    Single<HttpResult<ApprenticeInfoListEntity>> getUserApprentices(@Field("size") int size, @Field("context") String context);//获取徒弟列表


    /**
     * The map is the whole form body. An empty map still produces a form-encoded POST, just with
     * no fields.
     */
    @FormUrlEncoded
    @POST("/user/myMercy")
    Single<HttpResult<MercyInfoEntity>> userMyMercy(@FieldMap Map<String, String> params);


    /**
     * dNo goes in the query string, so 12345 is sent as "?dNo=12345".
     */
    @GET("/user/getUidByDNo")
    Single<HttpResult<UserSimpleInfoEntity>> getUidByDNo(@Query("dNo") long dNo);//获取指定码花号的Uid


    @FormUrlEncoded
    @POST("/mission/{missionId}/delete")
    Single<HttpResult<EmptyDataEntity>> missionDelete(@Path("missionId") long missionId, @FieldMap Map<String, String> params);//删除任务


    /**
     * A relative path with no leading slash, resolved under the base URL's path. All search
     * options travel in the map.
     */
    @FormUrlEncoded
    @POST("search/all")
    Single<HttpResult<UserInfoListEntity>> searchAll(@FieldMap Map<String, String> params);//搜索


    /**
     * Typed as HttpResult<Void>, so callers get no payload object back, only the wrapper itself.
     */
    @FormUrlEncoded
    @POST("user/pushNoticeToFollowers")
    Single<HttpResult<Void>> pushNoticeToFollowers(@FieldMap Map<String, String> params);


    /**
     * Has the same Void-payload form-post shape as pushNoticeToFollowers.
     */
    @FormUrlEncoded
    @POST("user/submitSexIncline")
    Single<HttpResult<Void>> submitSexIncline(@FieldMap Map<String, String> params);//提交当前性别取向


    /**
     * Credentials go in the form body, not the URL. The result type matches thirdLogin and
     * register, so one handler type fits all three.
     */
    @FormUrlEncoded
    @POST("login")
    Single<HttpResult<AccountDataEntity>> login(@FieldMap Map<String, String> params);//登录


    /**
     * Has the same request shape and result type as login, and differs only in path.
     */
    @FormUrlEncoded
    @POST("thirdLogin")
    Single<HttpResult<AccountDataEntity>> thirdLogin(@FieldMap Map<String, String> params);//第三方登录


    /**
     * A POST with no body fields. The payload is a boxed Boolean, so a caller must check it for
     * null before unboxing.
     */
    @POST("logout")
    Single<HttpResult<Boolean>> logout();//退出登录


    /**
     * Returns the same AccountDataEntity as login, so a successful registration can be handled
     * like a login result.
     */
    @FormUrlEncoded
    @POST("register")
    Single<HttpResult<AccountDataEntity>> register(@FieldMap Map<String, String> params);//注册


    /**
     * The whole account is sent as one pre-serialized string in a single form field, with its
     * quotes and braces percent-escaped. A null string drops the field.
     */
    @FormUrlEncoded
    @POST("account/completeRegister")
    Single<HttpResult<EmptyDataEntity>> accountCompleteRegister(@Field("accountJson") String accountJson);//完成注册


    /**
     * All reset inputs travel in the map. A null value in it fails locally before sending.
     */
    @FormUrlEncoded
    @POST("account/resetPass")
    Single<HttpResult<EmptyDataEntity>> resetPassword(@FieldMap Map<String, String> params);//重置密码


    /**
     * A map-only form post returning EmptyDataEntity, so success is carried by the HttpResult
     * wrapper alone.
     */
    @FormUrlEncoded
    @POST("account/bindMobile")
    Single<HttpResult<EmptyDataEntity>> bindMobile(@FieldMap Map<String, String> params);//绑定手机


    /**
     * The verification details go as form fields from the map. The result carries no data beyond
     * the wrapper.
     */
    @FormUrlEncoded
    @POST("account/submitRealityAuth")
    Single<HttpResult<EmptyDataEntity>> submitRealityGirlAuth(@FieldMap Map<String, String> params);//女神认证


    /**
     * A relative path under the base URL. The phone number and any other inputs travel in the map.
     */
    @FormUrlEncoded
    @POST("api/sms")
    Single<HttpResult<EmptyDataEntity>> sendSms(@FieldMap Map<String, String> params);//获取短信


    /**
     * The file store: the body is the file's bytes, name its file name; the data is its URL.
     */
    @POST("api/upload")
    Single<HttpResult<String>> upload(@Query("name") String name, @Body RequestBody file);


    /**
     * An empty-body POST. No parameter here names the user.
     */
    @POST("account/getUserInfoByToken")
    Single<HttpResult<AccountDataEntity>> getUserInfoByToken();//通过token获取用户信息


    /**
     * A root-relative form post. A null mobile is skipped, which leaves the form body empty.
     */
    @FormUrlEncoded
    @POST("/api/isMobileUsed")
    Single<HttpResult<IsMobileUsedResultEntity>> checkIfMobileUsed(@Field("mobile") String mobile);//检查手机是否已经使用


    /**
     * Returns UserInfoEntity rather than the AccountDataEntity type that login returns.
     */
    @FormUrlEncoded
    @POST("account/update")
    Single<HttpResult<UserInfoEntity>> updateAccount(@FieldMap Map<String, String> params);//更新个人信息


    /**
     * All filters travel in the map, and the result is a recommended-user list entity.
     */
    @FormUrlEncoded
    @POST("user/randomRecommendUsers")
    Single<HttpResult<CommonRecommendUserListEntity>> getRandomRecommendUsers(@FieldMap Map<String, String> params);//获取随机推荐的用户列表


    /**
     * A root-relative path, unlike most user/ calls here, so it ignores any path prefix in the
     * base URL.
     */
    @FormUrlEncoded
    @POST("/user/contentBlockUserList")
    Single<HttpResult<BlackListResultEntity>> getBlackList(@FieldMap Map<String, String> params);//获取黑名单列表


    /**
     * The primitive otherUid is written into the path, so 42 becomes "user/42", resolved under the
     * base URL's path.
     */
    @GET("user/{otherUid}")
    Single<HttpResult<UserInfoResultEntity>> userInfo(@Path("otherUid") long otherUid);//获取指定用户信息


    /**
     * A nested path under the same "user/{otherUid}" pattern as userInfo.
     */
    @GET("user/{otherUid}/chatAuthoritySettings")
    Single<HttpResult<ChatSettingEntity>> getChatSetting(@Path("otherUid") long otherUid);//获取指定用户的聊天权限设置


    /**
     * Posts under account/ and takes no uid, unlike getChatSetting, which is keyed by a user path.
     */
    @FormUrlEncoded
    @POST("account/setChatAuthoritySetting")
    Single<HttpResult<EmptyDataEntity>> setChatSetting(@FieldMap Map<String, String> params);//设置聊天权限


    /**
     * All parameters travel in the map, posted to a relative "square/landevex" path.
     */
    @FormUrlEncoded
    @POST("square/landevex/users")
    Single<HttpResult<DhRecommendUserListEntity>> getDhRecommendUsers(@FieldMap Map<String, String> params);//获取豆花推荐用户


    /**
     * The path value is a boxed Long. A null otherUid makes Retrofit throw
     * IllegalArgumentException while building the request, because path parameters may not be
     * null.
     */
    @GET("user/landevex/{otherUid}")
    Single<HttpResult<AccountProfileEntity>> getUserProfileInfoByUid(@Path("otherUid") Long otherUid);//获取指定用户基本信息


    /**
     * The same null rule applies to this boxed Long path value.
     */
    @GET("user/{otherUid}/someInfos")
    Single<HttpResult<UserSomeInfoEntity>> getUserSimpleInfoByUid(@Path("otherUid") Long otherUid);//获取指定用户简单信息


    /**
     * Has the same parameter and result type as getUserSimpleInfoByUid and differs only in the
     * "V2" path segment.
     */
    @GET("user/{otherUid}/someInfosV2")
    Single<HttpResult<UserSomeInfoEntity>> getUserSimpleInfoByUidV2(@Path("otherUid") Long otherUid);//获取指定用户简单信息V2


    /**
     * A form post whose fields all come from the map. It returns no payload.
     */
    @FormUrlEncoded
    @POST("account/setVoiceSign")
    Single<HttpResult<EmptyDataEntity>> accountSetVoiceSign(@FieldMap Map<String, String> params);//修改声音签名


    /**
     * A map-only form post that returns EmptyDataEntity.
     */
    @FormUrlEncoded
    @POST("account/refreshLastActiveTime")
    Single<HttpResult<EmptyDataEntity>> accountRefreshLastActiveTime(@FieldMap Map<String, String> params);//刷新活跃时间


    /**
     * The path is just "live", resolved against the base URL's path. It returns the same
     * LiveResultEntity as liveJoin and liveRecentlyIngLive.
     */
    @FormUrlEncoded
    @POST("live")
    Single<HttpResult<LiveResultEntity>> live(@FieldMap Map<String, String> params);//开播


    /**
     * Starts with a slash, while the nearby live/{liveId} calls do not. The two resolve alike only
     * when the base URL has no path.
     */
    @FormUrlEncoded
    @POST("/live/{liveId}/update")
    Single<HttpResult<EmptyDataEntity>> liveUpdateInfo(@Path("liveId") long liveId, @FieldMap Map<String, String> params);//直播更新


    /**
     * Takes the same primitive liveId path value as liveUpdateInfo and liveOver. Extra fields come
     * from the map.
     */
    @FormUrlEncoded
    @POST("live/{liveId}/keepAlive")
    Single<HttpResult<EmptyDataEntity>> liveKeepalive(@Path("liveId") long liveId, @FieldMap Map<String, String> params);//直播保活


    /**
     * The liveId goes in the path and other fields in the form body. It returns
     * LiveOverResultEntity.
     */
    @FormUrlEncoded
    @POST("live/{liveId}/over")
    Single<HttpResult<LiveOverResultEntity>> liveOver(@Path("liveId") long liveId, @FieldMap Map<String, String> params);//直播结束


    /**
     * A root-relative path that takes no id and returns a LiveResultEntity.
     */
    @FormUrlEncoded
    @POST("/live/recentlyLive")
    Single<HttpResult<LiveResultEntity>> liveRecentlyIngLive(@FieldMap Map<String, String> params);//获取最近的开播信息


    /**
     * The mic state goes in the map. The live is chosen by the path segment.
     */
    @FormUrlEncoded
    @POST("live/{liveId}/setMicStatus")
    Single<HttpResult<EmptyDataEntity>> setMicStatus(@Path("liveId") long liveId, @FieldMap Map<String, String> params);//设置Mic


    /**
     * Returns the same LiveResultEntity type as live.
     */
    @FormUrlEncoded
    @POST("live/{liveId}/join")
    Single<HttpResult<LiveResultEntity>> liveJoin(@Path("liveId") long liveId, @FieldMap Map<String, String> params);//加入直播


    /**
     * A boxed Long roomId in the path, so null throws before sending. This call is root-relative.
     */
    @FormUrlEncoded
    @POST("/room/{roomId}/recentlyLive")
    Single<HttpResult<RecentlyLiveResultEntity>> roomRecentlyLive(@Path("roomId") Long roomId, @FieldMap Map<String, String> params);//获取房间最近的开播信息


    /**
     * Returns LiveQuitResultEntity, which is separate from the EmptyDataEntity that roomQuit
     * returns.
     */
    @FormUrlEncoded
    @POST("live/{liveId}/quit")
    Single<HttpResult<LiveQuitResultEntity>> liveQuit(@Path("liveId") long liveId, @FieldMap Map<String, String> params);//退出直播间


    /**
     * Paging or filter values all travel in the map.
     */
    @FormUrlEncoded
    @POST("/room/livingRooms")
    Single<HttpResult<LivingsResultEntity>> getLivingRooms(@FieldMap Map<String, String> params);//房间列表


    /**
     * All ids go as one string field, which the interface sends unchanged apart from form
     * encoding. The caller must already have joined them.
     */
    @FormUrlEncoded
    @POST("/room/refreshRooms")
    Single<HttpResult<RefreshRoomsResultEntity>> refreshRooms(@Field("roomIds") String roomIds);//刷新


    /**
     * A primitive roomId in the path, with the updated values in the form body.
     */
    @FormUrlEncoded
    @POST("/room/{roomId}/update")
    Single<HttpResult<EmptyDataEntity>> roomUpdate(@Path("roomId") long roomId, @FieldMap Map<String, String> params);//房间更新


    /**
     * Takes only the map and returns a RoomIdEntity. No id is in the path.
     */
    @FormUrlEncoded
    @POST("room/roomId")
    Single<HttpResult<RoomIdEntity>> getRoomId(@FieldMap Map<String, String> params);//获取房间ID


    /**
     * isReturn is a primitive int and is always sent, for example "isReturn=0".
     */
    @FormUrlEncoded
    @POST("room/{roomId}/join")
    Single<HttpResult<RoomResultEntity>> roomJoin(@Path("roomId") long roomId, @Field("isReturn") int isReturn);//加入房间


    /**
     * Has the same roomId path shape as roomJoin, but takes a map instead of a single flag.
     */
    @FormUrlEncoded
    @POST("room/{roomId}/quit")
    Single<HttpResult<EmptyDataEntity>> roomQuit(@Path("roomId") long roomId, @FieldMap Map<String, String> params);//离开房间


    /**
     * Although the method is named for live, the path is keyed by roomId.
     */
    @FormUrlEncoded
    @POST("/room/{roomId}/comment")
    Single<HttpResult<EmptyDataEntity>> liveComment(@Path("roomId") long roomId, @FieldMap Map<String, String> params);//评论


    /**
     * A root-relative path under the same room comment prefix as liveComment.
     */
    @FormUrlEncoded
    @POST("/room/{roomId}/comment/recently")
    Single<HttpResult<LiveRecentCommentResultEntity>> liveRecentComments(@Path("roomId") long roomId, @FieldMap Map<String, String> params);//最近评论列表


    /**
     * All inputs come from the map, posted to a relative message path.
     */
    @FormUrlEncoded
    @POST("message/randomChatMessages")
    Single<HttpResult<RandomChatMessagesResultEntity>> randomChatMessages(@FieldMap Map<String, String> params);//获取随机消息内容


    /**
     * Returns ChatMsgUnlockResultEntity for the fields given in the map.
     */
    @FormUrlEncoded
    @POST("message/chatMsgUnlock")
    Single<HttpResult<ChatMsgUnlockResultEntity>> messageChatMsgUnlock(@FieldMap Map<String, String> params);//单聊消息解锁


    /**
     * A GET with no parameters, so every call fetches the same price list.
     */
    @GET("message/unlockPrices")
    Single<HttpResult<MessageUnlockPricesResultEntity>> messageUnlockPrices();//获取单聊消息解锁价格


    /**
     * The path is just "message". The map carries the whole message.
     */
    @FormUrlEncoded
    @POST("message")
    Single<HttpResult<MessageResultEntity>> sendMessage(@FieldMap Map<String, String> params);//发送单聊消息


    /**
     * The filters travel in the map, and the result is a gift list entity.
     */
    @FormUrlEncoded
    @POST("gift/list")
    Single<HttpResult<GiftListResultEntity>> getGiftList(@FieldMap Map<String, String> params);//获取礼物列表


    @FormUrlEncoded
    @POST("user/propCount")
    @Deprecated
    Single<HttpResult<PropCountResultEntity>> getGiftPackPropCount(@FieldMap Map<String, String> params);//获取背包道具个数


    /**
     * The gift details all travel in the map.
     */
    @FormUrlEncoded
    @POST("gift/donation")
    Single<HttpResult<GiftDonationResultEntity>> donateGift(@FieldMap Map<String, String> params);//赠送礼物


    /**
     * A map-only form post returning the product list entity.
     */
    @FormUrlEncoded
    @POST("rechargeProduct/list")
    Single<HttpResult<RechargeProductListResultEntity>> rechargeProductList(@FieldMap Map<String, String> params);//充值产品列表


    /**
     * productId goes in the path and the remaining purchase fields in the form body.
     */
    @FormUrlEncoded
    @POST("rechargeProduct/{productId}/buy")
    Single<HttpResult<RechargeProductResultEntity>> rechargeProduct(@Path("productId") long productId, @FieldMap Map<String, String> params);//充值


    /**
     * A map-only form post with no payload.
     */
    @FormUrlEncoded
    @POST("account/savePersonalTag")
    Single<HttpResult<EmptyDataEntity>> savePersonalTag(@FieldMap Map<String, String> params);//保存个人标签


    /**
     * The payload is a boxed Boolean, so it must be checked for null before unboxing.
     */
    @FormUrlEncoded
    @POST("api/report")
    Single<HttpResult<Boolean>> report(@FieldMap Map<String, String> params);//举报


    /**
     * A null version string is dropped from the query rather than sent empty.
     */
    @GET("api/products4RechargePageShow")
    Single<HttpResult<RechargeListEntity>> getRechargeItemList(@Query("version") String version);//获取充值产品列表


    /**
     * A GET with no parameters returning a list-of-strings entity.
     */
    @GET("api/topicTags")
    Single<HttpResult<StringListResultEntity>> topicTags();//话题热搜标签


    /**
     * A boxed Long path value, so a null otherUid throws before sending.
     */
    @FormUrlEncoded
    @POST("user/{otherUid}/topics")
    Single<HttpResult<TopicListEntity>> getUserTopics(@Path("otherUid") Long otherUid, @FieldMap Map<String, String> params);//获取指定用户的话题


    /**
     * The path variable is named uid rather than otherUid, and the same non-null rule applies.
     */
    @FormUrlEncoded
    @POST("user/{uid}/topics/put")
    Single<HttpResult<EmptyDataEntity>> setUserTopics(@Path("uid") Long uid, @FieldMap Map<String, String> params);//设置指定用户的话题


    /**
     * The payload is a bare List rather than a wrapper entity.
     */
    @GET("user/{otherUid}/tags")
    Single<HttpResult<List<SystemTagEntity>>> getTagsByUid(@Path("otherUid") Long otherUid);//获取指定用户的标签


    /**
     * Takes boxed query values. A null is left out of the URL instead of failing, so uid 7 with
     * type null gives "?uid=7".
     */
    @Deprecated
    @GET("api/getAllSysTags")
    Single<HttpResult<List<SystemTagEntity>>> getAllSysTags(@Query("uid") Long uid, @Query("type") Integer type);


    /**
     * The float version is converted with toString, so 2f is sent as "version=2.0". The payload is
     * a raw String for the caller to parse.
     */
    @GET("api/squareAds")
    Single<HttpResult<String>> getAds(@Query("type") String type, @Query("version") float version);


    /**
     * A null version drops the query parameter.
     */
    @GET("api/fetchPushNoticeText")
    Single<HttpResult<PushNoticeText>> fetchPushNoticeText(@Query("version") String version);//获取系统通知文本


    /**
     * Returns HttpResult<Void>, so there is no payload to read.
     */
    @FormUrlEncoded
    @POST("account/setBackgroundImg")
    Single<HttpResult<Void>> setBackgroundImg(@FieldMap Map<String, String> params);//设置背景图片


    /**
     * A root-relative form post with one primitive field that is always sent.
     */
    @FormUrlEncoded
    @POST("/api/social/share/templates")
    Single<HttpResult<ShareSceneInfoEntity>> getShareTemplates(@Field("sceneId") int sceneId);//获取指定场景的所有模版信息


    /**
     * Has the same result type as getShareTemplates, but is keyed by templateId instead of
     * sceneId.
     */
    @FormUrlEncoded
    @POST("/api/social/share/template/preview")
    Single<HttpResult<ShareSceneInfoEntity>> getSharePreviewTemplates(@Field("templateId") int templateId);//获取指定模版的预览信息


    /**
     * toUid is a primitive long and is always sent.
     */
    @FormUrlEncoded
    @POST("user/follow")
    Single<HttpResult<UserFollowResultEntity>> addUserFollow(@Field("toUid") long toUid);//添加关注


    /**
     * Returns the same UserFollowResultEntity as addUserFollow, so callers can handle both alike.
     */
    @FormUrlEncoded
    @POST("user/unfollow")
    Single<HttpResult<UserFollowResultEntity>> cancelUserFollow(@Field("toUid") long toUid);//取消关注


    /**
     * Sends a single long as otherUids and gets back a list of Booleans. It posts to the same path
     * and field name as getGroupFollowStatus.
     */
    @FormUrlEncoded
    @POST("user/{uid}/followStatus")
    Single<HttpResult<List<Boolean>>> getFollowStatus(@Path("uid") long uid, @Field("otherUids") long otherUids);//获取为关注其他用户的状态


    /**
     * Sends otherUids as a String, so several ids fit in one request. The caller builds that
     * string.
     */
    @FormUrlEncoded
    @POST("user/{uid}/followStatus")
    Single<HttpResult<List<Boolean>>> getGroupFollowStatus(@Path("uid") long uid, @Field("otherUids") String otherUids);//获取为关注其他用户的状态


    /**
     * A root-relative map-only form post returning GivingResultEntity.
     */
    @FormUrlEncoded
    @POST("/giving")
    Single<HttpResult<GivingResultEntity>> giving(@FieldMap Map<String, String> params);//赠送礼物


    /**
     * The order details travel in the map, posted to a root-relative path.
     */
    @FormUrlEncoded
    @POST("/pay/newOrder")
    Single<HttpResult<NewOrderResultEntity>> payNewOrder(@FieldMap Map<String, String> params);//创建内购订单


    /**
     * Has the same root-relative map-only shape as payNewOrder.
     */
    @FormUrlEncoded
    @POST("/pay/queryOrder")
    Single<HttpResult<QueryOrderResultEntity>> queryOrder(@FieldMap Map<String, String> params);//查询内购订单


    /**
     * Uses the size/context paging pair, where a null context is omitted.
     */
    @FormUrlEncoded
    @POST("/pay/listByUid")
    Single<HttpResult<PayHistoryResultEntity>> payHistory(@Field("size") int size, @Field("context") String context);//内购历史


    /**
     * All feed options come from the map.
     */
    @FormUrlEncoded
    @POST("feed/list")
    Single<HttpResult<FeedListEntity>> feedList(@FieldMap Map<String, String> params);//获取feed列表


    /**
     * resourceId is a primitive and is always sent in the query.
     */
    @GET("api/resource/get")
    Single<HttpResult<ResourceEntity>> getSingleResource(@Query("resourceId") long resourceId);//获取单个资源


    /**
     * localVersion is always sent, so 0 goes out as "localVersion=0".
     */
    @GET("/api/resources")
    Single<HttpResult<ResourceListResultEntity>> queryResourceList(@Query("localVersion") long localVersion);//查询服务器数据库中当前version版本后所发生的更新数据资源


    //endregion

    //region socialApprentice接口

    @FormUrlEncoded
    @POST("/account/getInviteCode")
    Single<HttpResult<AccountGetInviteCodeResultEntity>> accountGetInviteCode(@FieldMap Map<String, String> params);//获取邀请码


    /**
     * Has the same result type as accountGetInviteCode but a different path.
     */
    @FormUrlEncoded
    @POST("/account/getPresetMasterInviteCode")
    Single<HttpResult<AccountGetInviteCodeResultEntity>> accountGetPresetMasterInviteCode(@FieldMap Map<String, String> params);//获取预设师傅的邀请码


    /**
     * A map-only form post returning a check result entity.
     */
    @FormUrlEncoded
    @POST("/account/isCanInputInviteCode")
    Single<HttpResult<CheckIsCanInputInviteCodeResultEntity>> checkIsCanInputInviteCode(@FieldMap Map<String, String> params);//账号是否可以输入邀请码


    /**
     * The code is sent as one form field, and a null code leaves the body empty.
     */
    @FormUrlEncoded
    @POST("/account/inputInviteCode")
    Single<HttpResult<AccountInputInviteCodeResultEntity>> accountInputInviteCode(@Field("inviteCode") String inviteCode);//输入邀请码


    /**
     * A root-relative map-only form post with no payload.
     */
    @FormUrlEncoded
    @POST("/api/submit/inviterDNo")
    Single<HttpResult<EmptyDataEntity>> submitInviteDno(@FieldMap Map<String, String> params);//提交邀请人码花号

    //endregion

    //region post接口

    @FormUrlEncoded
    @POST("post")
    Single<HttpResult<PostAddResultEntity>> postAdd(@FieldMap Map<String, String> params);//发布小作品


    /**
     * isRoot is a primitive int and is always present in the form.
     */
    @FormUrlEncoded
    @POST("/account/checkPubPostAuth")
    Single<HttpResult<PostPublishAuthEntity>> checkPostPubAuth(@Field("isRoot") int isRoot);//检查是否有发布小作品的权限


    /**
     * A map-only form post to the "post/listV3" relative path.
     */
    @FormUrlEncoded
    @POST("post/listV3")
    Single<HttpResult<PostListResultEntity>> postList(@FieldMap Map<String, String> params);//小作品列表


    /**
     * Sends four query values. Only deviceId can be omitted, by passing null, so uid 5 with null
     * deviceId still sends isForceRefresh, uid and appFirstStart.
     */
    @GET("/index/recommend/v3")
    Single<HttpResult<PostListResultEntity>> squarePostList(@Query("isForceRefresh") int isForceRefresh, @Query("deviceId") String deviceId,
                                                            @Query("uid") long uid, @Query("appFirstStart") int appFirstStart);//广场推荐列表


    /**
     * Returns PostListEntity, not the PostListResultEntity that postList returns.
     */
    @FormUrlEncoded
    @POST("post/landevex/list")
    Single<HttpResult<PostListEntity>> postListForLandevex(@FieldMap Map<String, String> params);//豆花动态


    /**
     * Mixes a path id with uid, size and context fields. A null context is skipped.
     */
    @FormUrlEncoded
    @POST("post/{postId}/subPosts")
    Single<HttpResult<PostSubListResultEntity>> postSubList(@Path("postId") long postId, @Field("uid") long uid, @Field("size") int size, @Field("context") String context);//子帖列表


    /**
     * The postId path is combined with map fields, and no payload comes back.
     */
    @FormUrlEncoded
    @POST("post/{postId}/setSaw")
    Single<HttpResult<EmptyDataEntity>> postSetSaw(@Path("postId") long postId, @FieldMap Map<String, String> params);//设置看过这个帖子


    /**
     * A root-relative path, unlike postSetSaw just above.
     */
    @FormUrlEncoded
    @POST("/post/{postId}/incrPlayedCount")
    Single<HttpResult<PostIncrPlayCountResultEntity>> incrPostPlayCount(@Path("postId") long postId, @FieldMap Map<String, String> params);//增加小节点的播放量


    /**
     * Takes no id in the path. The batch of ids travels in the map.
     */
    @FormUrlEncoded
    @POST("/post/batchIncrShowedCount")
    Single<HttpResult<EmptyDataEntity>> batchIncrPostShowedCount(@FieldMap Map<String, String> params);//批量增加帖子展示量


    /**
     * level is a primitive int and is always sent with the path id.
     */
    @FormUrlEncoded
    @POST("/post/{postId}/validateListenVoiceTask")
    Single<HttpResult<EmptyDataEntity>> postValidateTask(@Path("postId") long postId, @Field("level") int level);//校验收听任务


    /**
     * toUid is always sent alongside the postId path.
     */
    @FormUrlEncoded
    @POST("/post/{postId}/inviteAnswer")
    Single<HttpResult<EmptyDataEntity>> postInviteAnswer(@Path("postId") long postId, @Field("toUid") long toUid);//邀请回答


    /**
     * Both ids are primitives and are always present in the form body.
     */
    @FormUrlEncoded
    @POST("api/postThanks")
    Single<HttpResult<EmptyDataEntity>> postThanks(@Field("toUid") long toUid, @Field("relatedPostId") long relatedPostId);//感谢


    /**
     * The postId path plus the map fields produce PostLikeResultEntity.
     */
    @FormUrlEncoded
    @POST("post/{postId}/like")
    Single<HttpResult<PostLikeResultEntity>> postLike(@Path("postId") long postId, @FieldMap Map<String, String> params);//点赞


    /**
     * A root-relative path with the same result type as postShareToFollower.
     */
    @FormUrlEncoded
    @POST("/post/{postId}/share")
    Single<HttpResult<PostShareResultEntity>> postShare(@Path("postId") long postId, @FieldMap Map<String, String> params);//分享


    /**
     * targetUids is one string that the caller must prepare. isPushAll is an int flag that is
     * always sent.
     */
    @FormUrlEncoded
    @POST("/post/{postId}/shareToFollower")
    Single<HttpResult<PostShareResultEntity>> postShareToFollower(@Path("postId") long postId, @Field("targetUids") String targetUids, @Field("isPushAll") int isPushAll);//分享给指定粉丝


    /**
     * A GET with no parameters.
     */
    @GET("post/unlockPrices")
    Single<HttpResult<PostUnlockPricesResultEntity>> postUnlockPrices();//获取小节点正常被解锁的价格可选集合


    /**
     * An empty-body POST whose payload is a full PostEntity.
     */
    @POST("post/{postId}/_unlock")
    Single<HttpResult<PostEntity>> unlockPost(@Path("postId") long postId);//解锁帖子


    /**
     * A boxed Long path value whose payload is a bare List.
     */
    @GET("post/{postId}/likers")
    Single<HttpResult<List<PostLikerEntity>>> postLikers(@Path("postId") Long postId);//点赞者列表


    /**
     * Mixes a boxed path id with two primitive query values, and both query values are always
     * sent.
     */
    @GET("post/{postId}")
    Single<HttpResult<PostInfoResultEntity>> postInfo(@Path("postId") Long postId, @Query("uid") long uid, @Query("subPostId") long subPostId);//小作品信息


    /**
     * A boxed Long path value, so a null postId fails before sending.
     */
    @FormUrlEncoded
    @POST("post/{postId}/comment")
    Single<HttpResult<CommentResultEntity>> postComment(@Path("postId") Long postId, @FieldMap Map<String, String> params);//评论


    /**
     * An empty-body POST with no parameters.
     */
    @POST("wealth/simpleInfo")
    Single<HttpResult<WealthSimpleInfoEntity>> wealthSimpleInfo();//钱包简单信息


    /**
     * Takes two boxed path values, and a null in either one throws before the request is built.
     */
    @FormUrlEncoded
    @POST("post/{postId}/comment/{cmtId}/reply")
    Single<HttpResult<CommentResultEntity>> postCommentReply(
            @Path("postId") Long postId, @Path("cmtId") Long cmtId, @FieldMap Map<String, String> params);//回复


    /**
     * Has the same two-id path shape as postCommentReply and returns StatusEntity.
     */
    @FormUrlEncoded
    @POST("post/{postId}/comment/{cmtId}/delete")
    Single<HttpResult<StatusEntity>> deletePostComment(
            @Path("postId") Long postId, @Path("cmtId") Long cmtId, @FieldMap Map<String, String> params);//删除评论


    /**
     * A boxed postId in the path, with the paging fields in the map.
     */
    @FormUrlEncoded
    @POST("post/{postId}/comments")
    Single<HttpResult<CommentListEntity>> postCommentList(
            @Path("postId") Long postId, @FieldMap Map<String, String> params);//评论列表


    /**
     * An empty-body POST with a Void payload.
     */
    @POST("post/{postId}/delete")
    Single<HttpResult<Void>> deletePost(@Path("postId") Long postId);//删除帖子


    /**
     * Uses the size/context paging pair under a user path, returning PostListPageEntity.
     */
    @FormUrlEncoded
    @POST("user/{otherUid}/likePosts")
    Single<HttpResult<PostListPageEntity>> postLikeList(@Path("otherUid") long otherUid,
                                                        @Field("size") int size, @Field("context") String context);//我喜欢的帖子列表


    /**
     * Has the same shape and result type as postLikeList.
     */
    @FormUrlEncoded
    @POST("user/{otherUid}/replyPosts")
    Single<HttpResult<PostListPageEntity>> postReplyList(@Path("otherUid") long otherUid,
                                                         @Field("size") int size, @Field("context") String context);//我回复的帖子列表


    /**
     * Has the same shape and result type as postLikeList.
     */
    @FormUrlEncoded
    @POST("user/{otherUid}/publishPosts")
    Single<HttpResult<PostListPageEntity>> postPublishList(@Path("otherUid") long otherUid,
                                                           @Field("size") int size, @Field("context") String context);//他/她发布的帖子列表


    /**
     * A map-only form post with no payload.
     */
    @FormUrlEncoded
    @POST("account/destroy")
    Single<HttpResult<EmptyDataEntity>> destroyAccountStatus(@FieldMap Map<String, String> params);//注销


    //endregion

    //region 米花帖接口

    @FormUrlEncoded
    @POST("brageArticle/submit")
    Single<HttpResult<SubmitArticleResultEntity>> submitArticle(
            @Field("title") String title,
            @Field("type") int type,
            @Field("content") String content,
            @Field("author") String author,
            @Field("original") int original,
            @Field("wordCount") int wordCount,
            @Field("authorIntroduce") String authorIntroduce);//提交稿件


    /**
     * Uses paging fields only, where a null context is dropped.
     */
    @FormUrlEncoded
    @POST("brageArticle/hots")
    Single<HttpResult<ArticleListResultEntity>> getHotbrageArticles(
            @Field("size") int size,
            @Field("context") String context);//获取热门稿件


    /**
     * Lists context before size. Form fields follow parameter order, so the body reads
     * "context=...&size=...", which still works because the fields are named.
     */
    @FormUrlEncoded
    @POST("brageArticle/{articleId}/scoreboard")
    Single<HttpResult<BaseListResultEntity<PostEntity>>>//获取稿件专属宠榜
    getScoreBoard(@Path("articleId") long articleId, @Field("context") String context, @Field("size") int size);//获取稿件专属宠榜


    /**
     * Posts to the same path as getUserArticles but sends type instead of otherUid.
     */
    @FormUrlEncoded
    @POST("brageArticle/listByType")
    Single<HttpResult<ArticleListResultEntity>> getbrageArticlesByType(
            @Field("type") int type,
            @Field("size") int size,
            @Field("context") String context);//获取指定分类的稿件


    /**
     * A boxed Long path value, so null throws.
     */
    @GET("brageArticle/{articleId}")
    Single<HttpResult<ArticalDetailResultEntity>> getArticleDetail(@Path("articleId") Long articleId);//获取米花帖帖子的详情


    /**
     * Uses the same "listByType" path as getbrageArticlesByType. Only the fields sent differ.
     */
    @FormUrlEncoded
    @POST("brageArticle/listByType")
    Single<HttpResult<ArticleListResultEntity>> getUserArticles(@Field("otherUid") long otherUid, @Field("size") int size,
                                                                @Field("context") String context);//获取指定用户所发布的村花帖列表


    /**
     * A map-only form post returning MPItemResultInfoEntity.
     */
    @FormUrlEncoded
    @POST("mhitem/list")
    Single<HttpResult<MPItemResultInfoEntity>> getMPItems(@FieldMap Map<String, String> params);//获取用户的米花卷列表


    /**
     * Returns the same entity type as getMPItems.
     */
    @FormUrlEncoded
    @POST("mhitem/userHave")
    Single<HttpResult<MPItemResultInfoEntity>> userMHItemCount(@FieldMap Map<String, String> params);//用户拥有的米花卷统计


    /**
     * Returns the same result type as exchangeMPItem.
     */
    @FormUrlEncoded
    @POST("mhitem/activate")
    Single<HttpResult<ExchangeMHItemResultEntity>> activateMPItem(@Field("mhItemId") long mhItemId);//激活米花卷


    /**
     * mhItemId is always sent, and the call returns no payload.
     */
    @FormUrlEncoded
    @POST("mhitem/deactivate")
    Single<HttpResult<EmptyDataEntity>> deactivateMPItem(@Field("mhItemId") long mhItemId);//去激活米花卷


    /**
     * count is a boxed Double converted with toString, so 5 is sent as "count=5.0", and a null
     * count omits the field.
     */
    @FormUrlEncoded
    @POST("mhitem/donateMP")
    Single<HttpResult<EmptyDataEntity>> donateMP(@Field("count") Double count, @Field("toUid") long toUid);//赠送米花


    /**
     * mhItemId is always sent.
     */
    @FormUrlEncoded
    @POST("mhitem/exchange")
    Single<HttpResult<ExchangeMHItemResultEntity>> exchangeMPItem(@Field("mhItemId") long mhItemId);//兑换米花卷


    /**
     * postId travels as a form field here, not in the path.
     */
    @FormUrlEncoded
    @POST("mhitem/stickReply")
    Single<HttpResult<EmptyDataEntity>> stickReply(@Field("postId") long postId);//置顶回复


    /**
     * income is a primitive long in the query, so 0 is sent as "income=0".
     */
    @GET("api/incomeExchangeToRMB")
    Single<HttpResult<ExchangeEntity>> exchangeToRMB(@Query("income") long income);//米花汇率计算


    //endregion


    //region 个人相册

    //获取指定用户的相册图片
    @GET("personalAlbumPhoto/listV2")
    Single<HttpResult<List<PersonalAlbumPhotoEntity>>> getAlbumPhotoByUid(@Query("otherUid") Long otherUid);

    //删除相册图片
    @FormUrlEncoded
    @POST("personalAlbumPhoto/delete")
    Single<HttpResult<Boolean>> deleteAlbumPhoto(@Field("photoId") String photoId);

    //添加相册图片
    @FormUrlEncoded
    @POST("personalAlbumPhoto")
    Single<HttpResult<List<Long>>> addAlbumPhoto(@Field("resourceUrls") String resourceUrls);

    //endregion

    //region 话题
    //获取全局话题列表
    @FormUrlEncoded
    @POST("user/topics")
    Single<HttpResult<TopicListEntity>> getGlobalTopics(@FieldMap Map<String, String> params);
    //endregion


    //region 黑名单
    //将用户抓进黑名单
    @FormUrlEncoded
    @POST("/user/addContentBlockUserList")
    Single<HttpResult<EmptyDataEntity>> addBlack(@Field("otherUid") long otherUid);

    //用户已经被对方抓进黑名单
    @FormUrlEncoded
    @POST("/user/blacklist/status")
    Single<HttpResult<BlackStatusResultEntity>> isBlack(@Field("fromUid") long fromUid,
                                                        @Field("toUid") long toUid,
                                                        @FieldMap Map<String, String> params);

    //将用户放出黑名单
    @FormUrlEncoded
    @POST("/user/removeContentBlockUserList")
    Single<HttpResult<EmptyDataEntity>> deleteBlack(@Field("otherUid") long otherUid);
    //endregion

    //region 单个用户关注
    //获取用户的关注列表
    @FormUrlEncoded
    @POST("user/{otherUid}/follows")
    Single<HttpResult<FollowListEntity>> getFollows(@Path("otherUid") Long otherUid, @Field("size") Integer size, @Field("context") String context);

    //获取用户的粉丝列表
    @FormUrlEncoded
    @POST("user/{otherUid}/followers")
    Single<HttpResult<FollowListEntity>> getFollowers(@Path("otherUid") Long otherUid, @Field("size") Integer size, @Field("context") String context);
    //endregion

    //region 圈子接口

    //获取圈子人员列表
    @FormUrlEncoded
    @POST("bragi/group/member")
    Single<HttpResult<BaseListResultEntity<GroupMemberEntity>>> getGroupMemberList(
            @Field("groupId") long groupId, @Field("size") int size, @Field("context") String context);//圈子人员列表


    //获取热门圈子列表
    @FormUrlEncoded
    @POST("bragi/group/list")
    Single<HttpResult<GroupListResultEntity>> getGroupList(@Field("size") int size, @Field("context") String context);//圈子圈子列表


    //审核圈子的申请
    @FormUrlEncoded
    @POST("bragi/group/joinRequest/audit")
    Single<HttpResult<EmptyDataEntity>> auditGroup(
            @Field("groupId") long groupId, @Field("memberUid") long memberUid, @Field("vote") int vote);//审核圈子的申请


    //新建圈子
    @FormUrlEncoded
    @POST("bragi/group/create")
    Single<HttpResult<CreateGroupResultEntity>> createGroup(
            @Field("title") String title, @Field("coverUrl") String coverUrl, @Field("requestInfo") String requestInfo);//新建圈子


    //解散圈子
    @FormUrlEncoded
    @POST("bragi/group/disband")
    Single<HttpResult<EmptyDataEntity>> disbandGroup(@Field("groupId") long groupId);//解散圈子


    //获取圈子信息
    @FormUrlEncoded
    @POST("bragi/group/info")
    Single<HttpResult<GroupResultEntity>> getGroupInfo(@Field("groupId") long groupId);//圈子信息


    //加入圈子
    @FormUrlEncoded
    @POST("bragi/group/join")
    Single<HttpResult<EmptyDataEntity>> joinGroup(@Field("groupId") long groupId);//加入圈子


    //获取我所在的所有圈子的列表
    @FormUrlEncoded
    @POST("bragi/group/list/my")
    Single<HttpResult<GroupListResultEntity>> getMyGroupList(@Field("size") int size, @Field("context") String context);//我所在的所有圈子的列表


    //离开圈子
    @FormUrlEncoded
    @POST("bragi/group/leave")
    Single<HttpResult<EmptyDataEntity>> leaveGroup(@Field("groupId") long groupId);//离开圈子


    //更新圈子信息
    @FormUrlEncoded
    @POST("bragi/group/info/update")
    Single<HttpResult<EmptyDataEntity>> updateGroupInfo(
            @Field("groupId") long groupId,
            @Field("title") String title,
            @Field("coverUrl") String coverUrl,
            @Field("description") String description);

    //圈子广场
    @FormUrlEncoded
    @POST("bragi/group/post/list")
    Single<HttpResult<PostListPageEntity>> groupPostList(
            @Field("groupId") long groupId, @Field("size") int size, @Field("context") String context);//圈子帖子列表


    //endregion

    //region 直播间CP签到
    //CP签到
    @FormUrlEncoded
    @POST("/room/{roomId}/cpSignIn")
    Single<HttpResult<EmptyDataEntity>> roomCpSignIn(@Path("roomId") long roomID, @FieldMap Map<String, String> params);

    //是否需要显示CP签到
    @FormUrlEncoded
    @POST("/room/{roomId}/needShowCpSignIn")
    Single<HttpResult<BooleanResultEntity>> roomNeedShowCpSignIn(@Path("roomId") long roomID, @FieldMap Map<String, String> params);
    //endregion

    //region 余额和账户
    //解锁微信
    @FormUrlEncoded
    @POST("user/wechat/unlock")
    Single<HttpResult<StatusEntity>> unlockWechat(@Field("toUid") long toUid);

    //获取账号绑定信息
    @POST("wealth/boundAlipayAccountInfo")
    Single<HttpResult<AccountBankEntity>> getAccountBank();

    //保存账号绑定信息
    @FormUrlEncoded
    @POST("wealth/bindIncomeAccount")
    Single<HttpResult<EmptyDataEntity>> saveAccountBank(@FieldMap Map<String, String> params);

    //设置位置
    @FormUrlEncoded
    @POST("/account/setLocation")
    Single<HttpResult<AddressResultEntity>> accountSetLocation(@Field("longitude") String longitude, @Field("latitude") String latitude);

    //完成新手流程的指定步骤
    @FormUrlEncoded
    @POST("/account/finishNewerProcessStep")
    Single<HttpResult<EmptyDataEntity>> accountFinishNewerProcessStep(@Field("step") int stepIdx);


    //绑定微信
    @FormUrlEncoded
    @POST("account/bindWechat")
    Single<HttpResult<EmptyDataEntity>> accountBindWechat(@Field("code") String code);


    //获取微信绑定状态
    @FormUrlEncoded
    @POST("account/bindWechatStatus")
    Single<HttpResult<BindWechatStatusEntity>> accountBindWechatStatus(@FieldMap Map<String, String> params);


    //获取第三方账号绑定状态
    @FormUrlEncoded
    @POST("account/bindThirdAccountStatus")
    Single<HttpResult<BindThirdAccountStatusEntity>> acountBindThirdAccountStatus(@FieldMap Map<String, String> params);


    //解绑微信
    @FormUrlEncoded
    @POST("account/unbindThirdAccount")
    Single<HttpResult<EmptyDataEntity>> accountUnBindWechat(@Field("code") String code, @Field("loginType") String loginType);


    //绑定QQ
    @FormUrlEncoded
    @POST("account/bindQQ")
    Single<HttpResult<EmptyDataEntity>> accountBindQQ(@Field("accessToken") String accessToken, @Field("openId") String openId);

    //解绑QQ
    @FormUrlEncoded
    @POST("account/unbindThirdAccount")
    Single<HttpResult<EmptyDataEntity>> accountUnBindQQ(@Field("accessToken") String accessToken, @Field("openId") String openId, @Field("loginType") String loginType);

    //提现说明
    @GET("wealth/withdrawalsDescr")
    Single<HttpResult<WithdrawDescEntity>> withdrawDescr();

    //提现
    @FormUrlEncoded
    @POST("wealth/makeWithdrawals")
    Single<HttpResult<EmptyDataEntity>> makeWithdrawals(@Field("txGem") long txGem);


    //endregion

    //region 钱包
    //钱包详情
    @FormUrlEncoded
    @POST("wallet/detail")
    Single<HttpResult<WalletDetailEntity>> walletDetail(@FieldMap Map<String, String> params);

    //提现记录
    @FormUrlEncoded
    @POST("wallet/worthChangeLogs")
    Single<HttpResult<WalletChangeLogListEntity>> walletChangeLogs(
            @Field("size") int size, @Field("context") String context);

    //提现
    @FormUrlEncoded
    @POST("wallet/makeWithdrawals")
    Single<HttpResult<EmptyDataEntity>> walletWithdraw(
            @Field("txMoney") long txMoney, @Field("realName") String realName, @Field("idNo") String idNo);

    //提现支付宝前获取信息
    @FormUrlEncoded
    @POST("wallet/withdrawalsAssistInfos")
    Single<HttpResult<WalletWithdrawInfoEntity>> walletWithdrawInfo(@FieldMap Map<String, String> params);

    //人民币米花钱兑换
    @FormUrlEncoded
    @POST("wallet/exchangeMoney")
    Single<HttpResult<WalletExchangeMoneyEntity>> walletExchangeMoney(@FieldMap Map<String, String> params);
    //领取收益

    @FormUrlEncoded
    @POST("/wallet/receiveRewardByToken")
    Single<HttpResult<WalletRewardInfoEntity>> walletReceiveRewardByToken(@Field("receiveRewardToken") String receiveRewardToken);

    //endregion

    //region 签到中心
    //签到中心详情
    @FormUrlEncoded
    @POST("/account/signInInfo")
    Single<HttpResult<SignInInfoResultEntity>> signInInfo(@FieldMap Map<String, String> params);

    //签到
    @FormUrlEncoded
    @POST("/account/signIn")
    Single<HttpResult<SignInEntity>> signIn(@FieldMap Map<String, String> params);
    //endregion

    //region 听闻
    //获取轮询个数
    @POST("notification/sysNotificationStatus")
    Single<HttpResult<InteractNotificationResultEntity>> interactMsgUnreadCount();

    //获取互动消息的列表
    @FormUrlEncoded
    @POST("notification/list")
    Single<HttpResult<InteractMsgListEntity>> notifycationList(@Field("size") int size, @Field("context") String context, @Field("type") int type);

    //获取未读系统消息列表
    @FormUrlEncoded
    @POST("/api/notification/unread/info")
    Single<HttpResult<SysMessageListEntity>> sysMsgList(@Field("context") String context);

    //获取未读系统消息个数
    @FormUrlEncoded
    @POST("/api/notification/unread/count")
    Single<HttpResult<SysMessageUnreadCountEntity>> sysMsgUnreadCount(@Field("context") String context);
    //endregion

    //region 任务
    //任务中心列表
    @FormUrlEncoded
    @POST("/task/myTasks")
    Single<HttpResult<MyTaskListResultEntity>> myTasks(@FieldMap Map<String, String> params);

    //领取任务奖励
    @FormUrlEncoded
    @POST("/task/{taskId}/getReward")
    Single<HttpResult<EmptyDataEntity>> getTaskReward(@Path("taskId") long taskId, @FieldMap Map<String, String> params);

    //手机号绑定
    @FormUrlEncoded
    @POST("account/finishBindMobileTask")
    Single<HttpResult<EmptyDataEntity>> finishBindMobileTask(@Field("mobile") long mobile);

    //任务完成
    @POST("task/{taskId}/finish")
    Single<HttpResult<EmptyDataEntity>> taskFinish(@Path("taskId") long taskId);

    //CP任务完成
    @FormUrlEncoded
    @POST("/cpTask/{taskId}/finish")
    Single<HttpResult<EmptyDataEntity>> coupleTaskFinish(@Path("taskId") long taskId, @FieldMap Map<String, String> params);
    //endregion

    //region 码花号

    //匹配码花
    @FormUrlEncoded
    @POST("call/matchCodeGenHistory")
    Single<HttpResult<MatchCodeHistoryListEntity>> getMatchCodeHistory(@FieldMap Map<String, String> params);

    //公开呼叫
    @FormUrlEncoded
    @POST("call/publishInvite")
    Single<HttpResult<PublishCallInviteResultEntity>> publishCallInvite(@FieldMap Map<String, String> params);

    //endregion

    //region 副主播
    //申请副主播
    @FormUrlEncoded
    @POST("live/{liveId}/deputyHost/apply")
    Single<HttpResult<EmptyDataEntity>> liveDeputyHostApply(@Path("liveId") long liveId, @FieldMap Map<String, String> params);

    //取消申请副主播
    @FormUrlEncoded
    @POST("live/{liveId}/deputyHost/cancelApply")
    Single<HttpResult<EmptyDataEntity>> liveDeputyHostCancelApply(@Path("liveId") long liveId, @FieldMap Map<String, String> params);

    //申请副主播列表
    @FormUrlEncoded
    @POST("live/{liveId}/deputyHost/applies")
    Single<HttpResult<LiveDeputyHostApplyListEntity>> liveDeputyHostApplyList(@Path("liveId") long liveId, @FieldMap Map<String, String> params);

    //管理，设置/取消副主播，同意，拒绝
    @FormUrlEncoded
    @POST("live/{liveId}/deputyHost/{opType}")
    Single<HttpResult<EmptyDataEntity>> liveDeputyHostOp(@Path("liveId") long liveId, @Path("opType") String opType, @FieldMap Map<String, String> params);

    //邀请副主播
    @FormUrlEncoded
    @POST("live/{liveId}/inviteDeputyHost")
    Single<HttpResult<EmptyDataEntity>> liveInviteDeputy(@Path("liveId") long liveId, @FieldMap Map<String, String> params);
    //endregion

    //region 广播管理

    @Deprecated
    @GET("api/broadcast")
    Single<HttpResult<BroadcastListEntity>> getBroadcastList(@Query("size") int size);//获取全系统发送的广播信息列表

    @Deprecated
    @POST("api/groupSayHi")
    Single<HttpResult<Void>> groupSayHi();

    /**
     * Still callable. It is a GET with no parameters.
     */
    @Deprecated
    @GET("api/selfOperateUsers")
    Single<HttpResult<SimpleUserInfoListEntity>> selfOperateUsers();//获取全系统可以发System级别的广播con用户列表


    //endregion

    // region 标签

    @POST("channel/list")
    Single<HttpResult<List<ChannelListItemEntity>>> channelList();//获取板块列表


    /**
     * Has a primitive channelId path plus uid, size and context fields, where a null context is
     * skipped.
     */
    @FormUrlEncoded
    @POST("channel/{channelId}/posts")
    Single<HttpResult<PostListPageEntity>> channelPostList(
            @Path("channelId") long channelId, @Field("uid") long uid,
            @Field("size") int size, @Field("context") String context);//获取指定板块帖子列表

    /**
     * A GET with no parameters.
     */
    @GET("api/hotChannels")
    Single<HttpResult<ChannelListResultEntity>> channelHotList();//获取热门板块列表

    /**
     * Overloads the no-argument channelList, and Java picks between them by arity. This one is a
     * GET with a timestamps query and a different result type.
     */
    @GET("channel/list")
    Single<HttpResult<ChannelListResultEntity>> channelList(@Query("timestamps") String timestamps);//获取板块列表

    /**
     * timestamps is one form field, and null drops it.
     */
    @FormUrlEncoded
    @POST("api/refreshChannelsNums")
    Single<HttpResult<ChannelNumsResultEntity>> channelRefreshNums(@Field("timestamps") String timestamps);//刷新发帖数量占比


    /**
     * A map-only form post returning AddChannelCommentEntity.
     */
    @FormUrlEncoded
    @POST("channelComment")
    Single<HttpResult<AddChannelCommentEntity>> channelComment(@FieldMap Map<String, String> params);//板块评论

    /**
     * Paging and filters travel in the map.
     */
    @FormUrlEncoded
    @POST("channelComment/list")
    Single<HttpResult<ChannelCommentListEntity>> channelCommentList(@FieldMap Map<String, String> params);//评论列表


    /**
     * An empty-body POST with the id in the path.
     */
    @POST("channelComment/{id}/del")
    Single<HttpResult<Void>> channelCommentDel(@Path("id") long id);//删除评论

    // endregion


    // region 审核
    @FormUrlEncoded
    @POST("/postAudit/list")
    Single<HttpResult<PostListEntity>> postAuditList(@Field("regionType") int regionType,
                                                     @Field("context") String context);//审核列表

    /**
     * All four fields are primitives, so every one is always present.
     */
    @FormUrlEncoded
    @POST("/postAudit/audit")
    Single<HttpResult<EmptyDataEntity>> postAudit(@Field("regionType") int regionType,
                                                  @Field("postId") long postId,
                                                  @Field("status") int status,
                                                  @Field("ret") int ret);//单个帖子审核

    /**
     * All four primitive fields are always sent.
     */
    @FormUrlEncoded
    @POST("/postAudit/vote")
    Single<HttpResult<EmptyDataEntity>> postAuditVote(@Field("postId") long postId,
                                                      @Field("level") int level,
                                                      @Field("ret") int ret,
                                                      @Field("isFromReport") int isFromReport);//帖子举报投票
    //endregion


    //region 宝箱

    @FormUrlEncoded
    @POST("/box/open")
    Single<HttpResult<BoxInfoEntity>> boxOpen(@Field("boxType") int boxType);//开宝箱


    /**
     * Has the same boxType field and result type as boxOpen.
     */
    @FormUrlEncoded
    @POST("/box/boxActiveRemainTime")
    Single<HttpResult<BoxInfoEntity>> boxActiveRemainTime(@Field("boxType") int boxType);//获取宝箱倒计时



    //endregion

}
