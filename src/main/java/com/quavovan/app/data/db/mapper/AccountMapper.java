/*
 * Converts an AccountDataEntity from the data layer into an Account persistence object by copying
 * the nested user profile and the account-level flags field by field. A null entity gives null.
 * Each result carries a timestamp of the moment it was mapped.
 */
package com.quavovan.app.data.db.mapper;

import com.quavovan.app.common.util.ObjectUtil;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.entity.UserInfoEntity;

public class AccountMapper {
  /**
   * Returns null for a null input. Otherwise it returns a new Account, even when the nested
   * profile is absent.
   */
  public Account transform(final AccountDataEntity accountDataEntity) {
    final Account account;
    if (accountDataEntity != null) {
      account = new Account();
      // When accountInfo is null, the profile fields keep Account's defaults, but the
      // account-level flags below are still copied.
      if (accountDataEntity.accountInfo != null) {
        final UserInfoEntity accountInfo = accountDataEntity.accountInfo;
        account.setUserName(accountInfo.userName);
        account.setSign(accountInfo.sign);
        account.setAvatarUrl(accountInfo.avatarUrl);
        account.setNickName(accountInfo.nickName);
        account.setProvince(accountInfo.province);
        account.setCity(accountInfo.city);
        account.setDNo(accountInfo.dNo);
        account.setUid(accountInfo.uid);
        account.setMobile(accountInfo.mobile);
        // Sex and the four counters pass through ObjectUtil.ensureNotNull; every other profile
        // field is copied as it is, nulls included.
        account.setSex(ObjectUtil.ensureNotNull(accountInfo.sex));
        account.setFollowsCount(ObjectUtil.ensureNotNull(accountInfo.followsCount));
        account.setFollowersCount(ObjectUtil.ensureNotNull(accountInfo.followersCount));
        account.setLikesCount(ObjectUtil.ensureNotNull(accountInfo.likesCount));
        account.setLikedCount(ObjectUtil.ensureNotNull(accountInfo.likedCount));
        account.setWechat(accountInfo.wechat);
        account.setStatus(accountInfo.status);
        account.setBirthday(accountInfo.birthday);
        account.setVoiceSignUrl(accountInfo.voiceSignUrl);
        account.setVoiceSignDuration(accountInfo.voiceSignDuration);
        account.setTopicCount(accountInfo.topicCount);
        account.setOnline(accountInfo.online);
        account.setLevel(accountInfo.level);
        account.setIdentity(accountInfo.identity);
        account.setSchool(accountInfo.school);
        account.setMercy(accountInfo.mercy);
        account.setCreateTime(accountInfo.createTime);
      }
      account.setAuthenticationUser(accountDataEntity.authenticationUser);
      account.setForcePublishCallInvite(accountDataEntity.forcePublishCallInvite);
      account.setOfflineTips(accountDataEntity.offlineTips);
      account.setRoomId(accountDataEntity.roomId);
      // Stamped with the wall-clock time of this call, so mapping the same entity twice gives two
      // different values.
      account.setLastUpdatedTime(System.currentTimeMillis());
      account.setOfficaial(accountDataEntity.officaial);
    } else {
      account = null;
    }
    return account;
  }
}
