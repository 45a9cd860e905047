/*
 * Holds the signed-in account: the profile, the token, and flags and counters that start at false
 * or 0, with roomId boxed so it may be null.
 */
package com.quavovan.app.data.entity;

public class AccountDataEntity {
    public UserInfoEntity accountInfo;
    public TokenInfoEntity tokenInfo;

    public boolean authenticationUser = false;
    public int freeCallTicket = 0;

    public boolean signIn = false;
    public boolean fromReg = false;
    public boolean hasMaster = false;

    public boolean canOpenLive = false;

    public long defaultChannelId;
    public String offlineTips;
    public boolean officaial = false;

    /**
     * 下次发起语音邀请时，强制推送
     */
    public boolean forcePublishCallInvite;
    // live room id
    public Long roomId;

    /**
     * Includes only accountInfo, printed through UserInfoEntity.toString, plus the signIn and
     * fromReg flags; the token is left out.
     */
    @Override
    public String toString() {
        return "AccountDataEntity{" +
                "accountInfo=" + accountInfo +
                ", signIn=" + signIn +
                ", fromReg=" + fromReg +
                '}';
    }
}
