package com.quavovan.app.logic;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.BindThirdAccountStatusEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.FollowListEntity;
import com.quavovan.app.data.entity.UserFollowResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.data.entity.UserSimpleInfoEntity;
import com.quavovan.app.data.entity.event.AccountUpdateEvent;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.LogoutEvent;
import com.quavovan.app.event.UpdateAccountEvent;
import com.quavovan.app.event.UpdateMobileBindInformEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * The logged-in user's account, kept as uid and token in AuthManager and as an Account in the
 * database, and requests about users, follows and the account's bindings.
 */
public class UserLogic extends BaseLogic {

    private static final String LOGIN_TYPE_WECHAT = "wechat";
    private static final String LOGIN_TYPE_QQ = "qq";

    public UserLogic(Context context) {
        super(context);
    }

    public boolean isLogined() {
        return getLocalUid() > 0;
    }

    /**
     * 0 when no user is logged in.
     */
    public long getLocalUid() {
        return AuthManager.getLoginedUserUid(mContext);
    }

    /**
     * Null when no user is logged in.
     */
    public Account loadLocalAccount() {
        return CommonLogic.loadLocalAccount();
    }

    public static void saveLocalAccount(Account account) {
        RepositoryFactory.createAccountRepository().insertOrUpdate(account);
    }

    public void login(String mobile, String password, LogicCallback<AccountDataEntity> callback) {
        addSubscription(mRestClient.login(mobile, password), callback);
    }

    public void register(String mobile, String password, String code, LogicCallback<AccountDataEntity> callback) {
        addSubscription(mRestClient.register(mobile, password, code), callback);
    }

    public void resetPassword(String mobile, String password, String code, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.resetPassword(mobile, password, code), callback);
    }

    public void wechatThirdLogin(String code, String invite, LogicCallback<AccountDataEntity> callback) {
        addSubscription(mRestClient.thirdLogin("loginType", LOGIN_TYPE_WECHAT, "code", code, "invite", invite), callback);
    }

    public void qqThirdLogin(String accessToken, String openId, String invite, LogicCallback<AccountDataEntity> callback) {
        addSubscription(mRestClient.thirdLogin("loginType", LOGIN_TYPE_QQ, "accessToken", accessToken,
                "openId", openId, "invite", invite), callback);
    }

    /**
     * On success the uid, token and local account are dropped and LogoutEvent is posted before
     * the callback hears the answer.
     */
    public void logout(final LogicCallback<Boolean> callback) {
        addSubscription(mRestClient.logout(), new LogicCallback<Boolean>() {
            @Override
            public void onFinish(Boolean result) {
                RepositoryFactory.createAccountRepository().deleteByUid(getLocalUid());
                AuthManager.getInstance(mContext).clear();
                EventBus.getDefault().post(new LogoutEvent());
                callback.onFinish(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Loads the account of the current token, saves it and posts AccountUpdateEvent; callback may
     * be null.
     */
    public void refreshUserInfo(final LogicCallback<Account> callback) {
        addSubscription(mRestClient.getUserInfoByToken(), new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity result) {
                Account account = new AccountMapper().transform(result);
                saveLocalAccount(account);
                EventBus.getDefault().post(new AccountUpdateEvent(account));
                if (callback != null) {
                    callback.onFinish(account);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onError(errCode, errMsg);
                }
            }
        });
    }

    public void getUserInfo(long uid, LogicCallback<UserInfoResultEntity> callback) {
        addSubscription(mRestClient.userInfo(uid), callback);
    }

    public void getUidByDNo(long dNo, LogicCallback<UserSimpleInfoEntity> callback) {
        addSubscription(mRestClient.getUidByDNo(dNo), callback);
    }

    /**
     * Whether the logged-in user follows the user uid.
     */
    public void isFollowedUser(long uid, LogicCallback<Boolean> callback) {
        addSubscription(mRestClient.getFollowStatus(getLocalUid(), uid).map(new Function<List<Boolean>, Boolean>() {
            @Override
            public Boolean apply(List<Boolean> followed) {
                return followed.get(0);
            }
        }), callback);
    }

    /**
     * Follows the user uid when follow is true, else stops following.
     */
    public void updateFollowStatus(long uid, boolean follow, LogicCallback<UserFollowResultEntity> callback) {
        addSubscription(follow ? mRestClient.addUserFollow(uid) : mRestClient.cancelUserFollow(uid), callback);
    }

    /**
     * One page of the users that uid follows (followType 1) or of its followers (2); context is
     * null for the first page.
     */
    public void getFollowList(int followType, long uid, String context, LogicCallback<FollowListEntity> callback) {
        addSubscription(followType == 1 ? mRestClient.getFollows(uid, DEFAULT_PAGE_SIZE, context)
                : mRestClient.getFollowers(uid, DEFAULT_PAGE_SIZE, context), callback);
    }

    /**
     * Sets the profile fields given as names and values, e.g. "nickName", "Ann".
     */
    public void updateAccount(LogicCallback<UserInfoEntity> callback, String... namesAndValues) {
        addSubscription(mRestClient.updateAccount(namesAndValues), callback);
    }

    /**
     * On success the local account takes the new signature and UpdateAccountEvent is posted.
     */
    public void updateSignature(String sign, final LogicCallback<UserInfoEntity> callback) {
        addSubscription(mRestClient.updateAccount("sign", sign), new LogicCallback<UserInfoEntity>() {
            @Override
            public void onFinish(UserInfoEntity result) {
                Account account = loadLocalAccount();
                if (account != null) {
                    account.setSign(result.sign);
                    saveLocalAccount(account);
                }
                UpdateAccountEvent event = new UpdateAccountEvent();
                event.userInfoEntity = result;
                EventBus.getDefault().post(event);
                callback.onFinish(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }

    /**
     * Sends the profile that completes a new account. isThirdLogin is true for an account made by
     * a WeChat or QQ login, the one caller; the server needs only the profile.
     */
    public void completeRegister(boolean isThirdLogin, String nickName, Integer sex, String avatarUrl, String province,
                                 String city, LogicCallback<EmptyDataEntity> callback) {
        UserInfoEntity profile = new UserInfoEntity();
        profile.nickName = nickName;
        profile.sex = sex == null ? UserInfoEntity.SEX_UNKNOWN : sex;
        profile.avatarUrl = avatarUrl;
        profile.province = province;
        profile.city = city;
        addSubscription(mRestClient.accountCompleteRegister(JSON.toJSONString(profile)), callback);
    }

    /**
     * Marks a step of the newcomer guide as done; callback may be null.
     */
    public void finishNewerProcessStep(int step, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.accountFinishNewerProcessStep(step), callback);
    }

    public void getBindThirdAccountStatus(LogicCallback<BindThirdAccountStatusEntity> callback) {
        addSubscription(mRestClient.acountBindThirdAccountStatus(), callback);
    }

    public void bindWechat(String code, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.accountBindWechat(code), callback);
    }

    public void bindQQ(String accessToken, String openId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.accountBindQQ(accessToken, openId), callback);
    }

    public void unbindWeChatAccount(String code, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.accountUnBindWechat(code, LOGIN_TYPE_WECHAT), callback);
    }

    public void unbindQQAccount(String accessToken, String openId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.accountUnBindQQ(accessToken, openId, LOGIN_TYPE_QQ), callback);
    }

    public void destroyAccount(LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.destroyAccountStatus(), callback);
    }

    /**
     * Binds the mobile that the SMS code was sent to. On success the local account takes it and
     * UpdateMobileBindInformEvent is posted.
     */
    public void bindMobile(final String mobile, String code, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.bindMobile(mobile, code), new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity result) {
                Account account = loadLocalAccount();
                if (account != null) {
                    account.setMobile(mobile);
                    saveLocalAccount(account);
                }
                EventBus.getDefault().post(new UpdateMobileBindInformEvent());
                callback.onFinish(result);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }
}
